/*
 * A page keeps all its state in its arguments Bundle: path, title, caption and caption visibility.
 * onCreateView builds the page from those arguments and loads the asset photo through Glide.
 * showCaption updates both the Bundle and, when a view exists, the panel, so a page that is
 * created or recreated later shows the latest state. The panel reference is dropped in
 * onDestroyView so that no detached view is held.
 */
package com.mivorio.dev699010.app738280;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the photo viewer: the photo, with its title and caption over it.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Argument keys. The arguments Bundle survives fragment recreation, so state kept under these
     * keys lasts across it.
     */
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captions_visible";

    private View captionPanel;

    /**
     * The page carries no banner of its own, so the ad manager is not kept.
     */
    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, AdManager adManager) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View page = inflater.inflate(R.layout.photo_page, container, false);
        ImageView photo = page.findViewById(R.id.photo);
        ((TextView) page.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) page.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = page.findViewById(R.id.caption_panel);
        // INVISIBLE keeps the panel's space, so the layout does not jump when captions are
        // toggled.
        captionPanel.setVisibility(args.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.INVISIBLE);

        // The photo is decoded no larger than the display can draw, and never scaled up.
        Glide.with(this).load(Uri.parse("file:///android_asset/" + args.getString(ARG_PATH))).asBitmap().atMost()
                .dontTransform().override(TextureLimits.maxBitmapWidth, TextureLimits.maxBitmapHeight).into(photo);
        // A long press on the photo then opens a context menu.
        registerForContextMenu(photo);
        return page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // showCaption checks this for null, so calls made while no view exists only update the
        // arguments.
        captionPanel = null;
    }

    /**
     * Shows or hides the caption; with animate, the change fades. A page without its view yet
     * shows the state once it has one.
     */
    public void showCaption(boolean show, boolean animate) {
        // Written first, so the state persists even when no view exists yet.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, show);
        if (captionPanel != null) {
            captionPanel.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            if (animate) {
                // The fade follows the change: from transparent to opaque when showing, and the
                // reverse when hiding.
                Animation fade = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
                fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
                // Posted to the panel's queue, so the animation starts after the visibility
                // change.
                captionPanel.post(new AnimationStarter(captionPanel, fade));
            }
        }
    }
}
