/*
 * Lists image or video items as cards and, on tap, opens a full-screen dialog that previews the
 * item and offers two ways to share it. onBindViewHolder loads a thumbnail and stores the position
 * in the view tag, and the click listener reads that tag and builds the dialog. For type 1 items
 * with an image key, the dialog plays the video in an embedded YouTube player tied to the hosting
 * activity's lifecycle. One share button starts FBShareActivity with a PostEarnCoinImagesAndVideo
 * record. The other downloads the picture on a background thread to sample.jpg on external
 * storage, then sends it through handler with an ACTION_SEND intent; imageUrl and videoId are
 * shared by every bind and click and overwritten each time.
 */
package com.melrorex.adapters;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.CriczarApplication;
import com.melrorex.FBShareActivity;
import com.melrorex.HomeActivity;
import com.melrorex.R;
import com.melrorex.model.GetEarnCoinImagesAndVideo;
import com.melrorex.model.PostEarnCoinImagesAndVideo;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;

public class ImageVideoCardAdapter extends RecyclerView.Adapter<ImageVideoCardAdapter.ViewHolder> {

    private List<GetEarnCoinImagesAndVideo.Image> data;
    private Fragment fragment;
    private Context mContext;
    /**
     * These are scratch values overwritten by each bind and each click. The value a dialog's share
     * button uses is copied into shareUrl so later binds cannot change it.
     */
    private String imageUrl, videoId;
    private RequestOptions requestOptions;
    /**
     * Sets the display mode for all cards. With 1, an item with an image key is shown as a video
     * with a thumbnail; any other value shows plain images.
     */
    private int type;
    /**
     * Holds the player view of the most recently opened dialog.
     */
    private YouTubePlayerView youtube_player_view;


    public ImageVideoCardAdapter(Fragment fragment, Context context, List<GetEarnCoinImagesAndVideo.Image> models, int type) {
        mContext = context;
        this.fragment = fragment;
        data = models;
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_default_offer);
        requestOptions.error(R.drawable.ic_default_offer);
        this.type = type;
    }

    @NonNull
    @Override
    public ImageVideoCardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_video_listrow, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageVideoCardAdapter.ViewHolder holder, final int position) {

        final GetEarnCoinImagesAndVideo.Image model = data.get(position);
        imageUrl = model.getUrl();
        // With an empty url the image is cleared and the play icon is hidden.
        if (!TextUtils.isEmpty(imageUrl)) {
            // With type 1 and no img_key, the play icon is hidden and the url itself is loaded.
            if (type == 1) {
                // For a video card, the image key is loaded as the thumbnail in place of the url,
                // and the play icon marks the card as playable.
                if (!TextUtils.isEmpty(model.getImg_key())) {
                    holder.imgPlay.setVisibility(View.VISIBLE);
                    imageUrl = model.getImg_key();
                } else {
                    holder.imgPlay.setVisibility(View.GONE);
                }
            } else {
                holder.imgPlay.setVisibility(View.GONE);
            }
            // The play icon is set on every branch, so a recycled holder never keeps the icon from
            // its previous item.
            Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(imageUrl).apply(RequestOptions.fitCenterTransform()).into(holder.imgImageVideo);

        } else {
            // Clearing cancels any load still pending for the recycled view, so an old image
            // cannot appear on this card.
            Glide.with(mContext).clear(holder.imgImageVideo);
            holder.imgPlay.setVisibility(View.GONE);
        }

        // The position goes in a keyed tag so the click listener finds the item bound most
        // recently, not the one bound when the holder was created.
        holder.imgImageVideo.setTag(R.id.imgImageVideo, position);
        holder.imgImageVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final GetEarnCoinImagesAndVideo.Image model = data.get((int) view.getTag(R.id.imgImageVideo));
                imageUrl = model.getUrl();

                // A new dialog is built on every tap; nothing from an earlier dialog is reused.
                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = dialog.getWindow();
                dialog.setContentView(R.layout.fb_insta_share_dialog);

                // The window is full-screen, transparent and not dimmed, so only the dialog
                // layout's own content covers the list.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                TextView txt1 = (TextView) dialog.findViewById(R.id.txt1);
                txt1.setTypeface(CriczarApplication.fontTypeFace);
                ImageView imgAd = (ImageView) dialog.findViewById(R.id.imgAd);
                Button btnFB = (Button) dialog.findViewById(R.id.btnFB);
                btnFB.setTypeface(CriczarApplication.fontTypeFace);
                Button btnInsta = (Button) dialog.findViewById(R.id.btnInsta);
                btnInsta.setTypeface(CriczarApplication.fontTypeFace);
                youtube_player_view = dialog.findViewById(R.id.youtube_player_view);

                if (!TextUtils.isEmpty(imageUrl)) {

                    if (type == 1) {
                        // Only type 1 items with an image key get the player, and for them the
                        // image preview stays hidden.
                        if (!TextUtils.isEmpty(model.getImg_key())) {
                            imgAd.setVisibility(View.GONE);
                            youtube_player_view.setVisibility(View.VISIBLE);
                            imageUrl = model.getImg_key();
                            // For example, a url ending in "watch?v=abc123" gives videoId
                            // "abc123". A url with no "=" makes indexOf return -1, so substring(0)
                            // keeps the whole url.
                            if (!TextUtils.isEmpty(model.getUrl())) {
                                // the video id follows the first "=" of the url
                                videoId = model.getUrl().substring(model.getUrl().indexOf("=") + 1);
                            }
                            ((HomeActivity) mContext).getLifecycle().addObserver(youtube_player_view);
                            // Registering the player as an observer of the hosting activity's
                            // lifecycle lets it follow that activity; mContext must be a
                            // HomeActivity, or the cast above throws. The final copy lets the
                            // dismiss listener detach and release this dialog's player even after
                            // youtube_player_view points to another one.
                            final YouTubePlayerView playerView = youtube_player_view;
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface d) {
                                    ((HomeActivity) mContext).getLifecycle().removeObserver(playerView);
                                    playerView.release();
                                }
                            });

                            youtube_player_view.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                                @Override
                                public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                                    // videoId is read from the shared field when the player
                                    // becomes ready, not when the listener is added.
                                    if (!TextUtils.isEmpty(videoId))
                                        youTubePlayer.loadVideo(videoId, 0);
                                }
                            });

                        }
                    } else {
                        // Any type other than 1 shows the url's image in the preview and hides the
                        // player.
                        youtube_player_view.setVisibility(View.GONE);
                        imgAd.setVisibility(View.VISIBLE);
                        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(imageUrl).apply(RequestOptions.fitCenterTransform()).into(imgAd);
                    }
                }
                // Captures this dialog's value now: the image key for a type 1 item that has one,
                // otherwise the url.
                final String shareUrl = imageUrl;
                txt1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });


                btnFB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                        // The share record copies id, type, amount type and coin from the tapped
                        // item. FBShareActivity receives the record with the item's own url, not
                        // shareUrl.
                        PostEarnCoinImagesAndVideo model1 = new PostEarnCoinImagesAndVideo();
                        model1.setPlatform("Facebook");
                        model1.setId(model.getId());
                        model1.setType(model.getType());
                        model1.setAmount_type(model.getAmount_type());
                        model1.setCoin(model.getCoin());

                        Intent intent = new Intent(mContext, FBShareActivity.class);
                        intent.putExtra("url", model.getUrl());
                        intent.putExtra("model", model1);
                        mContext.startActivity(intent);
                    }
                });

                btnInsta.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // The picture is downloaded off the main thread, then the handler shares it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The worker thread blocks for the whole download while the UI
                                // thread stays free.
                                DownloadImage(shareUrl);
                                // DownloadImage deletes sample.jpg when it fails, so after a
                                // failed download this check finds no file and sends no message.
                                if (new File(Environment.getExternalStorageDirectory(), "sample.jpg").exists()) {
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        }).start();
                    }
                });

                dialog.show();
                // The label is set after show and appends the item's fb count and the share string
                // in parentheses. For example, a count of 5 gives "<label> (5<share>) ".
                btnFB.setText(mContext.getResources().getString(R.string.share_via_facebook) + " (" + model.getFb_count() + mContext.getString(R.string.share) + ") ");
            }
        });

    }

    /**
     * Built with the looper of the thread that constructs the adapter, so handleMessage and its
     * startActivity run there rather than on the download thread. The message content is ignored;
     * any message shares sample.jpg.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {

            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            ContentResolver cr = mContext.getContentResolver();

            String[] projection = new String[]{
                    MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.TITLE,
                    MediaStore.Images.ImageColumns.DATE_TAKEN
            };

            // Sorted by title, newest first. The cursor feeds only the log line below and is
            // closed before the share starts.
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, projection[1] + " DESC");
            if (cursor.moveToFirst()) {
                Log.i("Teste", "last picture (" + cursor.getString(1) + ") taken on: " + new Date(cursor.getLong(2)));
            }
            String pathofBmp = "file://" + Environment.getExternalStorageDirectory() + "/" + "sample.jpg";

            Log.i("Caminho download imagem", pathofBmp);


            Uri uri = Uri.parse(pathofBmp);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Setting a package sends the intent only to that app rather than letting the user
            // pick one.
            shareIntent.setPackage("com.instagram.android");
            cursor.close();
            mContext.startActivity(shareIntent);
            // Returning false lets Handler also run its own handleMessage, which does nothing in
            // the base class.
            return false;
        }
    });


    /**
     * Downloads fileURL into sample.jpg at the external storage root. Any exception ends the copy
     * and deletes sample.jpg, so no file remains.
     */
    private void DownloadImage(String fileURL) {
        HttpURLConnection c = null;
        try {
            // A malformed url throws here and lands in the catch, which deletes sample.jpg.
            URL u = new URL(fileURL);
            c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.connect();
            String PATH = Environment.getExternalStorageDirectory() + "/";
            File file = new File(PATH);
            if (!file.exists()) {
                file.mkdir();
                Log.e("TAG", "Directory Created.");
            }
            if (!file.exists()) {
                file.mkdir();
                Log.e("TAG", "Directory Created.");
            }
            File outputFile = new File(file, "sample.jpg");
            // createNewFile runs only for a missing file. An existing sample.jpg is truncated when
            // FileOutputStream opens it, so a new download replaces the old picture.
            if (!outputFile.exists()) {
                outputFile.createNewFile();
                Log.e("TAG", "File Created");
            }


            // Output stream
            try (FileOutputStream fos = new FileOutputStream(outputFile);
                 InputStream is = c.getInputStream()) {
                // Copies 1024 bytes at a time until read returns -1 at end of stream. The
                // try-with-resources closes both streams even when a write fails.
                byte[] buffer = new byte[1024];
                int len1 = 0;
                while ((len1 = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len1);
                }
            }
        } catch (Exception e) {
            Log.e("TAG", "Download failed", e);
            new File(Environment.getExternalStorageDirectory(), "sample.jpg").delete();
        } finally {
            // c stays null if creating the URL or opening the connection throws, and then
            // disconnect is skipped.
            if (c != null) {
                c.disconnect();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Both counts come straight from data, and getCount below returns the same value as this
        // method.
        return data.size();
    }

    public int getCount() {
        return data.size();
    }

    // Extend RecyclerView ViewHolders and open them
    // up so we can set the listeners in
    // the Adapter.
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * imgImageVideo shows the thumbnail and takes taps; imgPlay is the overlay shown only on
         * video cards.
         */
        public ImageView imgImageVideo, imgPlay;


        public ViewHolder(View view) {
            super(view);
            imgImageVideo = view
                    .findViewById(R.id.imgImageVideo);

            imgPlay = view
                    .findViewById(R.id.imgPlay);
        }
    }
}
