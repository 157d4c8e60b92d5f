/*
 * Shows each status media file as a round thumbnail in a RecyclerView and opens a detail screen
 * when a row is tapped. onBindViewHolder loads the file at each item's path with Glide into the
 * circular image and gives the row a click handler. The handler starts GalleryDetailsActivity with
 * the whole list, the tapped position and the adapter's status code as extras. setDeleteMode
 * stores a flag and rebinds every row.
 */
package com.welletia.vflymagicphotoeffect.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welletia.vflymagicphotoeffect.R;
import com.welletia.vflymagicphotoeffect.StatusSever.GalleryDetailsActivity;
import com.welletia.vflymagicphotoeffect.StatusSever.Model.GalleryPanoramaModelStatus;
import com.welletia.vflymagicphotoeffect.StatusSever.utility.GalleryPanoramaUtility;
import com.welletia.vflymagicphotoeffect.utils.Utility;
import com.welletia.vflymagicphotoeffect.widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class CircleWtStatusAdapter extends RecyclerView.Adapter<CircleWtStatusAdapter.AcademicVH> {

    private int ads;
    private Context context;
    private ArrayList<GalleryPanoramaModelStatus> list;
    private int status;
    private LayoutInflater inflater;
    private Listener listener;
    private boolean deleteMode = false;
    boolean checkFirst = true;

    public interface Listener {
        void onListClearListener();

    }

    /**
     * The list is kept by reference, not copied, so getItemCount reflects the caller's list and
     * changes to it need a notify call to show.
     */
    public CircleWtStatusAdapter(Context context, ArrayList<GalleryPanoramaModelStatus> list, int status) {
        this.context = context;
        this.list = list;
        this.status = status;
    }

    @Override
    public AcademicVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new AcademicVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.wht_row_circle_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(AcademicVH holder, final int position) {

        final GalleryPanoramaModelStatus data = list.get(position);
        final int type = data.fileType;

        // Uri.fromFile turns the stored path into a file URI, and centerCrop fills the round view
        // by cropping the image's longer side.
        Glide.with(context).load(Uri.fromFile(new File(data.filePath))).centerCrop().into(holder.imgStatus);

        if (status != 6) {
            boolean isDownload = data.isDownloaded;
        }

        // Set on every bind because holders are reused across positions.
        holder.main.setBackgroundResource(GalleryPanoramaUtility.getClickableBG(context));
        holder.main.setOnClickListener(view -> {

            ads++;

            // checkFirst is shared by all rows, so only the first tap on any row after the adapter
            // is created takes this branch.
            if (checkFirst) {
                checkFirst = false;

                Utility.AdsCheck.equals("Google");
            }

            Intent it = new Intent(context, GalleryDetailsActivity.class);
            // The whole ArrayList goes in as a Serializable extra, so each element must also be
            // serializable for the intent to be delivered.
            it.putExtra("model_status", list);
            it.putExtra("position", position);
            // NEW_TASK lets startActivity succeed when the context is not an Activity, such as an
            // application context.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.putExtra("status", status);
            context.startActivity(it);
        });
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        // Rebinds every visible row so each one is redrawn after the mode changes.
        notifyDataSetChanged();
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * findViewById returns null if wht_row_circle_layout lacks either id.
     */
    public static class AcademicVH extends RecyclerView.ViewHolder {

        LinearLayout main;
        CircleImageView imgStatus;

        public AcademicVH(View itemView) {
            super(itemView);

            main = itemView.findViewById(R.id.main);
            imgStatus = itemView.findViewById(R.id.profile_image);
        }
    }

}
