/*
 * Lists image thumbnails from file paths and reports taps to an optional listener.
 * onBindViewHolder loads each path through Glide into the holder's image. Each holder registers
 * itself as the click handler for both the row and its image, and onClick passes the tapped view
 * and the holder's current position to the listener set with setClickListener. Taps before a
 * listener is set are ignored.
 */
package com.welletia.vflymagicphotoeffect.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welletia.vflymagicphotoeffect.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VflyMagicPhotoAdapter extends RecyclerView.Adapter<VflyMagicPhotoAdapter.MyViewHolder> {
    private List<String> albumList = new ArrayList<>();
    private Context mContext;
    private GalleryPhotoItemClickListener clickListener;

    public void setClickListener(VflyMagicPhotoAdapter.GalleryPhotoItemClickListener itemClickListener) {
        clickListener = itemClickListener;
    }

    /**
     * Replaces the empty default list with the caller's list by reference, so later changes to
     * pathList show up after a notify call.
     */
    public VflyMagicPhotoAdapter(Activity mContext, ArrayList<String> pathList) {
        this.mContext = mContext;
        this.albumList = pathList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageview;


        public MyViewHolder(View view) {
            super(view);

            imageview = view.findViewById(R.id.imageview);

            ViewGroup.LayoutParams layoutParams = imageview.getLayoutParams();

            imageview.setLayoutParams(layoutParams);
            // The row's tag holds the row view itself.
            view.setTag(view);
            view.setOnClickListener(this);
            // The image gets the same handler, so a tap on it reaches the listener even when the
            // image consumes the touch.
            imageview.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at click time, so the index follows moved items; it can
            // be RecyclerView.NO_POSITION (-1) while a layout is pending, and that value is passed
            // on unchanged.
            if (clickListener != null) clickListener.onItemClick(v, getAdapterPosition());
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_album, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        String photoPath = albumList.get(position);
        // Prints every bound path to standard output, once per bind.
        System.out.println("emoji_path......................" + photoPath);

        Glide.with(mContext)
                .load(Uri.fromFile(new File(photoPath)))
                .into(holder.imageview);

    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    /**
     * v is either the row or its image view, whichever was tapped.
     */
    public interface GalleryPhotoItemClickListener {
        void onItemClick(View v, int position);
    }
}
