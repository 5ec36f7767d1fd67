/*
 * Shows a list of path strings as RecyclerView rows, loading each path into the row's ImageView
 * with Glide. A tap, once listener is set, shows an interstitial on the host's activity.
 * Afterwards VideoOpenListener opens FullVideoActivity with the tapped position.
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

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    /**
     * Held by reference. Tap positions index this list, but VideoOpenListener uses them on
     * owner.activity.videoPaths, so both lists must keep the same order and length.
     */
    public List<String> paths;
    public VideoItemListener listener;

    public VideoAdapter(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing until a listener is set. The listener must be a
                    // VideoClickListener, or the cast below throws
                    // ClassCastException.
                    if (VideoAdapter.this.listener != null) {
                        // Taken at tap time because holders are recycled; -1 means the row has no
                        // current position, and the tap is ignored.
                        int position = getAdapterPosition();
                        if (position != -1) {
                            // Show an interstitial ad, then open the clicked video
                            VideoClickListener host = (VideoClickListener) listener;
                            AdmobInterstitialAd.INSTANCE.showAd(host.activity, new VideoOpenListener(host, position));
                        }
                    }
                }
            });
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_item, parent, false);
        return new VideoViewHolder(view);
    }


    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // The position is always below getItemCount, so get stays in range while paths only
        // changes with a matching notify call.
        String image = paths.get(position);
        if (holder.imageView.getContext()!=null) {
            Glide.with(holder.imageView.getContext())
                    .load(image)
                    .into(holder.imageView);
        }
    }

    /**
     * Empty type; listener must also be a VideoClickListener, or a tap fails at the cast.
     */
    public interface VideoItemListener {
    }
}
