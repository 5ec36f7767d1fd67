/*
 * Shows a list of image path strings as RecyclerView rows, loading each path into the row's
 * ImageView with Glide. Each holder installs one click handler when it is created. Once listener
 * is set, a tap shows an interstitial ad on the host's activity and hands it a new
 * ImageOpenListener carrying the host and the tapped position.
 */
package com.velbelix.screencasting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velbelix.screencasting.AdsPackage.AdmobInterstitialAd;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    /**
     * The list is held by reference, not copied, so any change to it must be followed by a
     * matching notify call before the next layout.
     */
    public List<String> paths;
    public ImageItemListener listener;
    public ImageAdapter(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the row's layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // RecyclerView passes a position below getItemCount, so get stays in range as long as
        // paths only changes with a notify call.
        String imagePath = paths.get(position);
        if (holder.imageView.getContext() != null) {
            Glide.with(holder.imageView.getContext())
                    .load(imagePath)
                    .into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing until a listener is set. The listener must be an
                    // ImageOpenListener, or the cast below throws
                    // ClassCastException.
                    if (ImageAdapter.this.listener != null) {
                        // The position is read at tap time rather than at bind time, because a
                        // holder is reused for other rows; -1 means the row has no current
                        // position, and the tap is dropped.
                        int position = getAdapterPosition();
                        if (position != -1) {
                            // Show an interstitial ad, then open the clicked image
                            ImageOpenListener host = (ImageOpenListener) listener;
                            AdmobInterstitialAd.INSTANCE.showAd(host.activity, new ImageOpenListener(host, position));
                        }
                    }
                }
            });
        }
    }

    public interface ImageItemListener {
    }
}
