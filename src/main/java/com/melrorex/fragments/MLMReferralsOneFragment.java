/*
 * Shows a referral tree as a graph of round profile nodes drawn top to bottom. onCreateView sets
 * up image options and the loading indicator, then starts AsyncTaskRunner. Its doInBackground
 * builds a fixed 15-node binary tree and an adapter, and onPostExecute hands that adapter to
 * graphView() and hides the loader. Every node shows the same name and default team image. Tapping
 * a node's picture opens a full-screen dialog whose title depends on the stored fantasy_type
 * preference.
 */
package com.melrorex.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.Utils;

import de.blox.graphview.BaseGraphAdapter;
import de.blox.graphview.Graph;
import de.blox.graphview.GraphView;
import de.blox.graphview.Node;
import de.blox.graphview.ViewHolder;
import de.blox.graphview.tree.BuchheimWalkerAlgorithm;
import de.blox.graphview.tree.BuchheimWalkerConfiguration;
import de.hdodenhof.circleimageview.CircleImageView;

public class MLMReferralsOneFragment extends Fragment {


    private View view;
    Context mContext;
    GraphView graphView;
    RequestOptions requestOptions;
    /**
     * Counter behind getNodeText. Each built tree uses 15 values and the counter is not reset, so
     * a second build in the same instance labels its nodes from Node 16.
     */
    private int nodeCount = 1;
    private ImageView loading;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(com.melrorex.R.layout.fragment_mlmreferralsone, container, false);
        mContext = getActivity();
        // Every node bind uses these through setDefaultRequestOptions, so the placeholder and the
        // error image are both the default player drawable.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_player_default);
        requestOptions.error(R.drawable.ic_player_default);
        loading = view.findViewById(R.id.loading);
        Utils.initLoading(mContext,loading);
        graphView = (GraphView) view.findViewById(R.id.graph);
        graphView.setLineThickness(5);

        // The graph view and loader fields must already be set here, because onPreExecute and
        // onPostExecute use them.
        new AsyncTaskRunner().execute();
        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Attaches the adapter first and then gives it the tree layout: sibling nodes 100 apart,
     * levels 200 apart, neighbouring subtrees 200 apart, root at the top.
     */
    public void graphView(BaseGraphAdapter<ViewHolder> adapter) {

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
     * Post-increment: with nodeCount at 1 the call returns "Node 1" and leaves 2, so the fifteen
     * calls in doInBackground give Node 1 to Node 15 in order from nodeA to nodeO.
     */
    private String getNodeText() {
        return "Node " + nodeCount++;
    }

    /**
     * Holds the name text and round picture of one node inflated from R.layout.node; the adapter
     * casts to this type, so onCreateViewHolder must keep returning it.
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

   // Builds the referral tree off the main thread, then attaches it to the graph view
   private class AsyncTaskRunner extends AsyncTask<String, BaseGraphAdapter<ViewHolder>, BaseGraphAdapter<ViewHolder>> {


        AsyncTaskRunner() {

        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the loader is visible while the
            // tree is built.
            Utils.showLoading(mContext,loading);

        }


        @Override
        protected BaseGraphAdapter<ViewHolder> doInBackground(String... strings) {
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

            // Each addEdge links a parent to a child, giving a full binary tree of four levels: A
            // has B and C, B has D and E, C has F and H, D has G and I, E has J and K, F has L and
            // M, H has N and O.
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
                    SimpleViewHolder holder = (SimpleViewHolder) viewHolder;
                    holder.textView.setText("Jordan");
                    Glide.with(mContext)
                            .setDefaultRequestOptions(requestOptions)
                            .load(R.drawable.ic_team_default)
                            .apply(RequestOptions.fitCenterTransform())
                            .into(holder.ivProfilePicture);
                    // A new listener is set on each bind, and any node's picture opens the same
                    // dialog.
                    holder.ivProfilePicture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog();
                        }
                    });

                }
            };
            return adapter;
        }

        @Override
        protected void onPostExecute(BaseGraphAdapter<ViewHolder> holderBaseGraphAdapter) {
            // Runs on the main thread, so the view can take the adapter here; the loader is hidden
            // only after that.
            graphView(holderBaseGraphAdapter);
            Utils.hideLoading(mContext, loading);

        }
    }

    /**
     * Opens a title-less dialog from R.layout.mlrdialog that fills the screen with a transparent,
     * undimmed background; the close icon dismisses it.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mlrdialog);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        // A stored value of "1", compared ignoring case, picks gcText; any other value picks
        // gcTextReverse.
        if (AppSharePrefs.getStringPreferences(mContext, "fantasy_type").equalsIgnoreCase("1")) {
            tvTitle.setText(getString(R.string.gcText));
        } else {
            tvTitle.setText(getString(R.string.gcTextReverse));

        }

        tvTitle.setTypeface(CriczarApplication.fontTypeFace);
        ImageView ivClose = dialog.findViewById(R.id.imgCloseDialog);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });


        dialog.show();

    }


}
