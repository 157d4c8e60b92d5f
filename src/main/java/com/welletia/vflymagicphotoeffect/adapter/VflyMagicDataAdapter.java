/*
 * Pager adapter that shows one zoomable image per URI string in the list. instantiateItem inflates
 * item_pager, sets the parsed URI on its image and adds the page to the pager. destroyItem removes
 * that page again, and isViewFromObject matches pages because the key returned is the page view
 * itself.
 */
package com.welletia.vflymagicphotoeffect.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welletia.vflymagicphotoeffect.R;
import com.welletia.vflymagicphotoeffect.widget.TouchImageView;

import java.util.ArrayList;

public class VflyMagicDataAdapter extends PagerAdapter {
    LayoutInflater inflater;

    Context context;
    ArrayList<String> contentlist;
    public VflyMagicDataAdapter(Context con, ArrayList<String> uriList)
    {
        context=con;
        contentlist=uriList;

    }

    @Override
    public int getCount() {
        return contentlist.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The key is the inflated root, so identity comparison is enough; the cast requires
        // item_pager's root to be a LinearLayout.
        return (view == ((LinearLayout) o));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = inflater.inflate(R.layout.item_pager, container,
                false);


        TouchImageView imageView = itemView.findViewById(R.id.imgDisplay);
        imageView.setImageURI(Uri.parse(contentlist.get(position)));
        // Adding the View
        ((ViewPager) container).addView(itemView);

        // Returning the view as its own key lets destroyItem remove exactly this page.
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }
}
