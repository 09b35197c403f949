/*
 * Renders a fixed 15-node referral tree in a GraphView with primary-coloured lines. graphView()
 * looks up the view and creates the nodes and edges. It wraps them in an adapter whose holders
 * show a fixed name and the default team image, then sets a top-to-bottom tree layout.
 */
package com.melrorex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * Draws the same fixed 15-node tree, built on the main thread by graphView() from onCreateView.
 */
public class MLMReferralsThreeFragment extends Fragment {


    private View view;
    Context mContext;
    RequestOptions requestOptions;
    /**
     * Counter read by getNodeText. It gives Node 1 to Node 15 on the first build and is never
     * reset.
     */
    private int nodeCount = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(com.melrorex.R.layout.fragment_mlmreferralsthree, container, false);
        mContext = getActivity();
        // The placeholder and the error image both use the default player drawable for every node
        // picture.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_player_default);
        requestOptions.error(R.drawable.ic_player_default);
        // Must run after the view field is assigned above, since graphView() finds the GraphView
        // inside it; the view is not yet attached to a parent at this point.
        graphView();
        return view;

    }

    public void graphView() {
        GraphView graphView = (GraphView) view.findViewById(R.id.graph);
        graphView.setLineThickness(5);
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

        // The edges form a full binary tree: A over B and C, B over D and E, C over F and H, D
        // over G and I, E over J and K, F over L and M, H over N and O.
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
                // Node data and position are ignored. Every node shows the name Taylor and the
                // default team image, and no click handler is set.
                MLMReferralsThreeFragment.SimpleViewHolder holder = (MLMReferralsThreeFragment.SimpleViewHolder) viewHolder;
                holder.textView.setText("Taylor");
                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .load(R.drawable.ic_team_default)
                        .apply(RequestOptions.fitCenterTransform())
                        .into(holder.ivProfilePicture);
            }
        };


        // The adapter is attached before its layout algorithm is set: 100 between siblings, 200
        // between levels and between subtrees, root at the top.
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
     * Returns the current count and then increments it, so the first call gives Node 1.
     */
    private String getNodeText() {
        return "Node " + nodeCount++;
    }

    /**
     * The adapter casts to this holder, which keeps the node's text and round picture from
     * R.layout.node.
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
