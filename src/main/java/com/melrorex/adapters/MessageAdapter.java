/*
 * Binds a list of chat messages to rows of a BaseAdapter, with one inflated layout per row that
 * holds both an own-message side and an other-party side. getView fills a cached ViewHolder and
 * picks the side by comparing the message's from_user_id with the user_id read from shared
 * preferences in the constructor. Within that side it shows either trimmed text or an image
 * attachment loaded by Glide, together with a time label built from created_at. Tapping an
 * attachment opens a full-screen dialog with the same image, and setData swaps the list and
 * triggers a rebind.
 */
package com.melrorex.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.model.MessageModel;
import com.melrorex.utility.AppSharePrefs;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MessageAdapter extends BaseAdapter {

    /**
     * Used for inflating rows, reading shared preferences, Glide requests and creating the
     * attachment dialogs.
     */
    private Context ctx;

    private LayoutInflater lInflater;

    /**
     * Backs getCount and getView by position; it is only ever replaced whole by setData, never
     * edited here.
     */
    private ArrayList<MessageModel.Data> messageList;

    /**
     * requestOptions shows ic_player_default while an avatar loads or when it fails;
     * requestOptionsAttachment does the same with ic_none for attachment thumbnails and the
     * full-screen image.
     */
    RequestOptions requestOptions,requestOptionsAttachment;

    /**
     * Read once in the constructor, so a later change to the stored user_id is not seen by this
     * adapter; every row compares its sender against this value.
     */
    private String  user_id;

    private String admin_id;

// constructor
    public MessageAdapter(Context context, ArrayList<MessageModel.Data> messageList,String adminId) {
        ctx = context;

        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.messageList = messageList;

        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_player_default);
        requestOptions.error(R.drawable.ic_player_default);

        requestOptionsAttachment = new RequestOptions();
        requestOptionsAttachment.placeholder(R.drawable.ic_none);
        requestOptionsAttachment.error(R.drawable.ic_none);

        user_id = AppSharePrefs.getInstance().readStringInSPrefs(ctx, "user_id");
        this.admin_id = adminId;

    }

    /**
     * Replaces both the list and the admin id, then notifyDataSetChanged makes the list view call
     * getCount and getView again, so every visible row is rebound from the new list.
     */
    public  void setData(ArrayList<MessageModel.Data> messageList,String adminId)
    {
        this.messageList = messageList;
        this.admin_id = adminId;
        notifyDataSetChanged();
    }

    // кол-во элементов
    @Override
    public int getCount() {
        // The row count follows whichever list was passed in last; an empty list shows no rows.
        return messageList.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        // Rows are read straight from messageList inside getView, so no model is exposed here and
        // every position returns null.
        return null;
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    /**
     * Holds the views found once per inflated row; it is stored as the row's tag so a recycled row
     * skips the findViewById lookups.
     */
    public static class ViewHolder {
        public LinearLayout llMessageLayoutSender, llAttachmentLayoutSender, llMessageLayoutReceiver, llAttachmentLayoutReceiver;
        public TextView tvMessageReceiver, tvMessageTimeReceiver, tvMessageSender, tvMessageTimeSender,tvAttachmentTimeReceiver,tvAttachmentTimeSender;
        public CircleImageView profile_image_id,profile_image_id_sender;
        ImageView imgAttachmentSender,imgAttachmentReceiver;
        public RelativeLayout receiverLayout, senderLayout;
    }
    /**
     * Overwritten on each getView call with the holder of the row being bound; the click listeners
     * capture the model, not this field.
     */
    ViewHolder viewHolder;

    // пунkt списkа
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is filled only when a row is inflated; for a recycled row it is dropped
        // in favour of the one kept in the tag.
        viewHolder = new ViewHolder();

        if (convertView == null) {
            // Both sides live in this one layout, so a recycled row may last have shown either
            // side; the visibility calls further down reset that on every bind.
            convertView = lInflater.inflate(R.layout.message_row_receiver, parent, false);


            viewHolder.tvMessageReceiver = convertView.findViewById(R.id.tvReceiver);
            viewHolder.tvMessageReceiver.setTypeface(CriczarApplication.fontTypeFace);
            viewHolder.tvMessageTimeReceiver = convertView.findViewById(R.id.tvMessageTimeReceiver);
            viewHolder.tvMessageTimeReceiver.setTypeface(CriczarApplication.fontTypeFace);
            viewHolder.profile_image_id = convertView.findViewById(R.id.profile_image_id);
            viewHolder.imgAttachmentSender = convertView.findViewById(R.id.imgAttachmentSender);
            viewHolder.imgAttachmentReceiver = convertView.findViewById(R.id.imgAttachmentReceiver);

            viewHolder.receiverLayout = convertView.findViewById(R.id.receiverLayout);
            viewHolder.senderLayout = convertView.findViewById(R.id.senderLayout);

            viewHolder.llMessageLayoutSender = convertView.findViewById(R.id.llMessageLayoutSender);
            viewHolder.llAttachmentLayoutSender = convertView.findViewById(R.id.llAttachmentLayoutSender);
            viewHolder.llMessageLayoutReceiver = convertView.findViewById(R.id.llMessageLayoutReceiver);
            viewHolder.llAttachmentLayoutReceiver = convertView.findViewById(R.id.llAttachmentLayoutReceiver);


            viewHolder.tvMessageSender = convertView.findViewById(R.id.tvReceiver_sender);
            viewHolder.tvMessageSender.setTypeface(CriczarApplication.fontTypeFace);
            viewHolder.tvMessageTimeSender = convertView.findViewById(R.id.tvMessageTimeSender);
            viewHolder.tvMessageTimeSender.setTypeface(CriczarApplication.fontTypeFace);

            viewHolder.tvAttachmentTimeReceiver = convertView.findViewById(R.id.tvAttachmentTimeReceiver);
            viewHolder.tvAttachmentTimeReceiver.setTypeface(CriczarApplication.fontTypeFace);
            viewHolder.tvAttachmentTimeSender = convertView.findViewById(R.id.tvAttachmentTimeSender);
            viewHolder.tvAttachmentTimeSender.setTypeface(CriczarApplication.fontTypeFace);
            viewHolder.profile_image_id_sender = convertView.findViewById(R.id.profile_image_id_sender);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MessageModel.Data model = messageList.get(position);


// CURRENT DATE/TIME
        Calendar calendar = Calendar.getInstance();
        // The same pattern and UTC zone are used to print "now" and to parse created_at. So
        // created_at has to arrive in "yyyy-MM-dd HH:mm:ss" form, read as UTC.
        SimpleDateFormat formatServer = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        formatServer.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Now is printed as UTC text in the same pattern created_at uses, so both strings can be
        // cut down to a date by one parser.
        String cmprNow = formatServer.format(calendar.getTime());

        String fns;

        SimpleDateFormat formateDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        formateDate.setTimeZone(TimeZone.getTimeZone("UTC"));

        // messages from an earlier day show the date, today's messages show the time
        try {
            String str1 = model.getCreated_at();
            // DateFormat.parse reads only as much of the string as the pattern needs, so the time
            // part is ignored and both dates land on midnight UTC of their day.
            Date dateCurrent = formateDate.parse(cmprNow);
            Date dateCompare = formateDate.parse(str1);

            // A created_at on an earlier UTC day takes the date branch; the same UTC day, or a
            // later one, falls through to the clock-time branch.
            if(dateCurrent.after(dateCompare) && dateCurrent !=dateCompare )
            {
                SimpleDateFormat formatHme = new SimpleDateFormat("yyyy-MM-dd");
                formatHme.setTimeZone(TimeZone.getTimeZone("UTC"));
                // Prints only the message's UTC day in yyyy-MM-dd form; the time of day is
                // dropped.
                fns= formatHme.format(dateCompare);
            }
            else
            {
                // This formatter has no zone set, so the UTC instant parsed below is shown in the
                // device's default zone and locale: 15:15:00 UTC on a device at UTC+5:30 shows
                // 08:45 PM.
                SimpleDateFormat formatHme = new SimpleDateFormat("hh:mm a");
                Date time = formatServer.parse(str1);
                fns=  formatHme.format(time);
            }

        } catch (Exception e) {
            // A null or badly formed created_at leaves the time label empty instead of failing the
            // whole row.
            fns="";
            e.printStackTrace();
        }


        // A case-insensitive match against the stored user_id picks the sender side; any other
        // from_user_id is drawn on the receiver side.
        if(user_id.equalsIgnoreCase(model.getFrom_user_id()))
        {


            // The own avatar comes from the stored avtar_pic value, not from the message.
            Glide.with(ctx)
                    .setDefaultRequestOptions(requestOptions)
                    .load(AppSharePrefs.getInstance().readStringInSPrefs(ctx, "avtar_pic"))
                    .into(viewHolder.profile_image_id_sender);

            // Any type other than text, compared ignoring case, is treated as an image and loaded
            // from full_file_path.
            if(model.getType().equalsIgnoreCase("text"))
            {
                viewHolder.llMessageLayoutSender.setVisibility(View.VISIBLE);
                viewHolder.llAttachmentLayoutSender.setVisibility(View.GONE);
                viewHolder.tvMessageTimeSender.setText(fns);
                viewHolder.tvMessageSender.setText(model.getMessage().trim());
            }
            else
            {
                viewHolder.llMessageLayoutSender.setVisibility(View.GONE);
                viewHolder.llAttachmentLayoutSender.setVisibility(View.VISIBLE);
                Glide.with(ctx)
                        .setDefaultRequestOptions(requestOptionsAttachment)
                        .load(model.getFull_file_path())
                        .into(viewHolder.imgAttachmentSender);
                viewHolder.tvAttachmentTimeSender.setText(fns);
            }


            // Set again on every bind so a recycled row opens the attachment of the message it now
            // shows, through the captured model.
            viewHolder.imgAttachmentSender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(ctx);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.imagedialog);

                    final Window window = dialog.getWindow();

                    // The window fills the screen with dimming removed and a transparent
                    // background, so only the imagedialog layout's own content is drawn.
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final ImageView imgFull = dialog.findViewById(R.id.imgFull);
                    // The full image is loaded again from the same path, with the attachment
                    // placeholder shown while it loads.
                    Glide.with(ctx)
                            .setDefaultRequestOptions(requestOptionsAttachment)
                            .load(model.getFull_file_path())
                            .into(imgFull);

                    ImageView imgCloseDialog = dialog.findViewById(R.id.imgCloseDialog);

                    imgCloseDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });


                    dialog.show();
                }
            });


            // Both layouts are set each time because the recycled row may still show the receiver
            // side.
            viewHolder.receiverLayout.setVisibility(View.GONE);
            viewHolder.senderLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            // Any exception in the receiver branch is printed, and the row is returned as bound up
            // to that point.
            try {

                // The other party always gets the fixed ic_buddy drawable rather than a loaded
                // picture.
                Glide.with(ctx)
                        .setDefaultRequestOptions(requestOptions)
                        .load(R.drawable.ic_buddy)
                        .into(viewHolder.profile_image_id);

                if(model.getType().equalsIgnoreCase("text"))
                {
                    viewHolder.llMessageLayoutReceiver.setVisibility(View.VISIBLE);
                    viewHolder.llAttachmentLayoutReceiver.setVisibility(View.GONE);
                    viewHolder.tvMessageTimeReceiver.setText(fns);
                    viewHolder.tvMessageReceiver.setText(model.getMessage().trim());
                }
                else
                {
                    viewHolder.llMessageLayoutReceiver.setVisibility(View.GONE);
                    viewHolder.llAttachmentLayoutReceiver.setVisibility(View.VISIBLE);
                    Glide.with(ctx)
                            .setDefaultRequestOptions(requestOptionsAttachment)
                            .load(model.getFull_file_path())
                            .into(viewHolder.imgAttachmentReceiver);
                    viewHolder.tvAttachmentTimeReceiver.setText(fns);
                }

                // Builds the same full-screen dialog as the sender side, from this row's captured
                // model.
                viewHolder.imgAttachmentReceiver.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Dialog dialog = new Dialog(ctx);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.imagedialog);

                        final Window window = dialog.getWindow();

                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        final ImageView imgFull = dialog.findViewById(R.id.imgFull);
                        Glide.with(ctx)
                                .setDefaultRequestOptions(requestOptionsAttachment)
                                .load(model.getFull_file_path())
                                .into(imgFull);

                        ImageView imgCloseDialog = dialog.findViewById(R.id.imgCloseDialog);

                        imgCloseDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });


                        dialog.show();

                    }
                });

                // Mirrors the sender branch for the same reason: the row may be reused from a sent
                // message.
                viewHolder.senderLayout.setVisibility(View.GONE);
                viewHolder.receiverLayout.setVisibility(View.VISIBLE);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }


        return convertView;
    }



}
