/*
 * Renders the fixed 15-node referral tree in a GraphView once the fragment's view exists.
 * onCreateView only inflates the layout and prepares the image options. onViewCreated then calls
 * graphView(), which builds the nodes and edges and wraps them in an adapter showing a fixed name
 * and the default team image. It then applies a top-to-bottom tree layout with primary-coloured
 * lines.
 */
package com.melrorex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.R;

import de.blox.graphview.BaseGraphAdapter;
import de.blox.graphview.Graph;
import de.blox.graphview.GraphView;
import de.blox.graphview.Node;
import de.blox.graphview.ViewHolder;
import de.blox.graphview.tree.BuchheimWalkerAlgorithm;
import de.blox.graphview.tree.BuchheimWalkerConfiguration;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Shows the same fixed 15-node tree, built on the main thread by graphView() once the view is created.
 */
public class MLMReferralsTwoFragment extends Fragment {


    private View view;
    Context mContext;
    RequestOptions requestOptions;
    /**
     * Counter behind getNodeText. The fifteen calls in one build use 1 to 15, and the counter is
     * not reset between builds.
     */
    private int nodeCount = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(com.melrorex.R.layout.fragment_mlmreferralstwo, container, false);
        mContext = getActivity();
        // The placeholder and the error image are both the default player drawable, applied to
        // each node picture.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_player_default);
        requestOptions.error(R.drawable.ic_player_default);
        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // graphView() reads the view field set in onCreateView, which is the same view passed in
        // here, so it must not be called before onCreateView returns.
        graphView();
    }

    public void graphView() {
        GraphView graphView = (GraphView) view.findViewById(R.id.graph);
        graphView.setLineThickness(5);
        // Lines take the colorPrimary resource colour, read through the activity context stored in
        // onCreateView.
        graphView.setLineColor(mContext.getResources().getColor(R.color.colorPrimary));
        Graph graph = new Graph();
        Node nodeA = new Node(getNodeText());
        Node nodeB = new Node(getNodeText());
        Node nodeC = new Node(getNodeText());
        Node nodeD = new Node(getNodeText());
        Node nodeE = new Node(getNodeText());
        Node nodeF = new Node(getNodeText());
        Node nodeG = new Node(getNodeText());
        Node nodeH = new Node(getNodeText());
        Node nodeI = new Node(getNodeText());
        Node nodeJ = new Node(getNodeText());
        Node nodeK = new Node(getNodeText());
        Node nodeL = new Node(getNodeText());
        Node nodeM = new Node(getNodeText());
        Node nodeN = new Node(getNodeText());
        Node nodeO = new Node(getNodeText());

        // Fourteen edges give a full binary tree of four levels with root A. C's children are F
        // and H, so G sits under D and the labels do not follow level order.
        graph.addEdge(nodeA, nodeB);
        graph.addEdge(nodeA, nodeC);
        graph.addEdge(nodeB, nodeD);
        graph.addEdge(nodeB, nodeE);
        graph.addEdge(nodeC, nodeF);
        graph.addEdge(nodeC, nodeH);
        graph.addEdge(nodeD, nodeG);
        graph.addEdge(nodeD, nodeI);
        graph.addEdge(nodeE, nodeJ);
        graph.addEdge(nodeE, nodeK);
        graph.addEdge(nodeF, nodeL);
        graph.addEdge(nodeF, nodeM);
        graph.addEdge(nodeH, nodeN);
        graph.addEdge(nodeH, nodeO);
        BaseGraphAdapter<ViewHolder> adapter = new BaseGraphAdapter<ViewHolder>(graph) {

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.node, parent, false);
                return new SimpleViewHolder(view);
            }

            @Override
            public void onBindViewHolder(ViewHolder viewHolder, Object data, int position) {
                // The bound data and position are unused. Every node reads Jordan with the default
                // team image and has no click handler.
                SimpleViewHolder holder = (SimpleViewHolder) viewHolder;
                holder.textView.setText("Jordan");
                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .load(R.drawable.ic_team_default)
                        .apply(RequestOptions.fitCenterTransform())
                        .into(holder.ivProfilePicture);
            }
        };


        // Layout spacing is 100 between siblings and 200 between levels and between subtrees,
        // oriented top to bottom; the algorithm is set after the adapter is attached.
        graphView.setAdapter(adapter);
        BuchheimWalkerConfiguration configuration = new BuchheimWalkerConfiguration.Builder()
                .setSiblingSeparation(100)
                .setLevelSeparation(200)
                .setSubtreeSeparation(200)
                .setOrientation(BuchheimWalkerConfiguration.ORIENTATION_TOP_BOTTOM)
                .build();

        adapter.setAlgorithm(new BuchheimWalkerAlgorithm(configuration));
    }

    /**
     * Post-increment: returns Node 1 while moving the counter to 2.
     */
    private String getNodeText() {
        return "Node " + nodeCount++;
    }

    /**
     * onCreateViewHolder returns this holder and onBindViewHolder casts back to it; it caches the
     * text and round picture views of R.layout.node.
     */
    class SimpleViewHolder extends ViewHolder {

        TextView textView;
        CircleImageView ivProfilePicture;

        SimpleViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.textView);
            ivProfilePicture = itemView.findViewById(R.id.ivProfilePicture);

        }
    }
}
