/*
 * Builds and fills a banner ad view. The caller sets the container and the two view types.
 * loadView then inflates the layout for the product or normal type and caches the title,
 * description, thumbnail and info-mark views, and the setters for these do nothing while the view
 * is null. Images load through an image request manager that is created on first use.
 * setVideoLayout instead inflates the banner layout around a given media view, and
 * toNativeAdViewItem passes the same layout and view ids to a NativeAdViewItem.
 */
package com.lorrera.sdk.custom.freepass;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrera.imgmodule.ImageModule;
import com.lorrera.imgmodule.RequestBuilder;
import com.lorrera.imgmodule.RequestManager;
import com.lorrera.imgmodule.load.resource.drawable.DrawableTransitionOptions;
import com.lorrera.imgmodule.request.BaseRequestOptions;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.nativeadview.NativeAdViewItem;
import com.lorrera.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LorreraFreePassViewModel
{

    /**
     * Maps a key string to a layout resource; both constants share the same key and the same
     * layout.
     */
    public enum ViewType {
        unknownPrductLayout("unknownLayout", R.layout.banner_freepass_layout),
        unknownLayout("unknownLayout", R.layout.banner_freepass_layout);


        /**
         * Compares keys rather than identity, so unknownPrductLayout.equal(unknownLayout) is true
         * because both keys are the same string.
         */
        public boolean equal(ViewType type){
            return this.value.compareTo(type.value) == 0;
        }

        public boolean equal(String value){
            return this.value.compareTo(value) == 0;
        }

        private final String value;
        private final int layoutId;

        private ViewType(final String value, final int layoutId) {
            this.value = value;
            this.layoutId = layoutId;
        }

        /**
         * Filled in declaration order, so for the shared key the later constant, unknownLayout,
         * replaces unknownPrductLayout in the map.
         */
        private static final Map<String, ViewType> mapper = new HashMap<>();

        static
        {
            for (ViewType e : values()) {
                mapper.put(e.value, e);
            }
        }

        /**
         * Unknown keys fall back according to the product flag, e.g. findBy("other", true) gives
         * unknownPrductLayout. The shared key "unknownLayout" always resolves to unknownLayout,
         * even when isProduct is true.
         */
        public static ViewType findBy(final String value, boolean isProduct){
            ViewType result = mapper.get(value);
            if(result == null) {
                if(isProduct){
                    result = unknownPrductLayout;
                }else{
                    result = unknownLayout;
                }
            }
            return result;
        }

        /**
         * Returns a new empty list on each call.
         */
        public static ArrayList<ViewType> getNormalViewType(){
            return new ArrayList<>();
        }

        public static ArrayList<ViewType> getProductViewType(){
            return new ArrayList<>();
        }

        public int getLayoutId() { return this.layoutId; }

        @Override
        public String toString(){
            return value;
        }
    }


    private ImageView imageViewThumbnail;
    private ImageView imageViewInfoMark;

    private TextView textViewTitle;
    private TextView textViewDesc;

    private FrameLayout mContainerView;

    /**
     * Both stay null until setViewTypes runs, and loadView and toNativeAdViewItem call getLayoutId
     * on them, so setViewTypes must be called first.
     */
    private ViewType viewType = null;
    private ViewType viewTypeForProduct = null;

    /**
     * Records which type loadView inflated last; set back to false when inflation returns null.
     */
    public boolean isLoadedProductView = false;
    /**
     * Replaced by each loadView or setVideoLayout call; getAdView and setAdClickListener act on
     * the most recent one.
     */
    private View inflatedView;

    /**
     * Created from the application context on the first image load and reused afterwards.
     */
    private RequestManager mRequestManager;

    private void setImage(
            Context context,
            ImageView imageView,
            String urlString,
            boolean isFade,
            boolean isCenterCrop
    ) {
        // A missing view, context or URL clears any shown image instead of loading, so an old
        // image does not remain on screen.
        if (imageView == null || context == null || urlString == null || urlString.isEmpty()) {
            if ( imageView != null ) {
                imageView.setImageBitmap(null);
            }
            return;
        }

        if ( mRequestManager == null ) {
            mRequestManager = ImageModule.with(context.getApplicationContext());
        }

        BaseRequestOptions b = null;

        // Only the fade path uses a cross-fade with a white placeholder and allows center-crop;
        // the non-fade path always uses fit-center.
        if (isFade) {
            if(isCenterCrop){
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                b = mRequestManager
                        .load(urlString)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder( new ColorDrawable(Color.WHITE) )
                        .centerCrop();
            }else{
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                b = mRequestManager
                        .load(urlString)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder( new ColorDrawable(Color.WHITE) )
                        .fitCenter();
            }
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            b = mRequestManager
                    .load(urlString)
                    .fitCenter();
        }

                ((RequestBuilder) b).into(imageView);
    }

    /**
     * Keeps the current image when no logo is given.
     */
    public static void setMcLogoImage(View adView, Drawable mcLogo) {
        ImageView imageViewMcLogo = adView.findViewById(R.id.imageViewMcLogo);

        if(imageViewMcLogo != null){
            if(mcLogo != null) {
                imageViewMcLogo.setImageDrawable(mcLogo);
            }
        }
    }

    /**
     * Uses GONE, so hidden info text gives up its layout space; any exception is only logged.
     */
    public static void setTxtInfoShow(View adView, boolean isShow) {
        try {
            View infos = adView.findViewById(R.id.layout_txtInfos);

            if (infos != null) {
                infos.setVisibility(isShow ? View.VISIBLE: View.GONE);
            }
        }catch (Exception e){
            LogPrint.d("[LorreraFreePassViewModel] " + e.getLocalizedMessage());
        }
    }

    /**
     * Puts a formatted string containing mcName into the advertiser title; skips if the view is
     * missing.
     */
    public static void updateMcName(View adView, String mcName) {
        try {
            TextView tv = adView.findViewById(R.id.advertiserTitle);
            if (tv == null)
                return;
            tv.setText(String.format(("광고 없는 %s를 만나보세요"), mcName));
        }catch (Exception e){
            LogPrint.d("[LorreraFreePassViewModel] " + e.getLocalizedMessage());
        }
    }

    public View getAdView() {
        return inflatedView;
    }

    /**
     * Returns false until setContainerView has been called. The container is only checked here;
     * the inflated view is not added to it, so attaching getAdView is left to the caller.
     */
    public boolean loadView(Context context, boolean isProduct) {
        if (this.mContainerView == null)
            return false;

        ViewType type = null;
        if (isProduct){
            isLoadedProductView = true;
            type = this.viewTypeForProduct;
        }else{
            isLoadedProductView = false;
            type = this.viewType;
        }

        // Inflated with no parent, so the layout params are set explicitly on the next lines.
        inflatedView = View.inflate(context, type.getLayoutId(), null);

        if (inflatedView == null){
            isLoadedProductView = false;
            return false;
        }

        int w = FrameLayout.LayoutParams.MATCH_PARENT;
        // Width matches the parent; height comes from a dimension resource in pixels, cut to an
        // int.
        int h = (int) (context.getResources().getDimension(R.dimen.freepass_banner_height));

        inflatedView.setLayoutParams(new FrameLayout.LayoutParams(w,h));

            // Any of these lookups returns null if the layout lacks the id; the setters check for
            // that.
            this.textViewTitle = inflatedView.findViewById(R.id.t_title);
            this.textViewDesc = inflatedView.findViewById(R.id.t_desc);

            this.imageViewThumbnail = inflatedView.findViewById(R.id.img_thumbnail);
            this.imageViewInfoMark = inflatedView.findViewById(R.id.img_mark);

            return true;
    }

    public void setAdClickListener(View.OnClickListener listener) {
        if (inflatedView != null){
            inflatedView.setOnClickListener(listener);
        }

    }

    public void setContainerView(FrameLayout view){
        this.mContainerView = view;
    }

    public void setDesc(String desc){
        if(textViewDesc != null){
            textViewDesc.setText(desc);
        }
    }

    public void setInfoMarkClickListener(View.OnClickListener listener) {
        if(imageViewInfoMark != null){
            imageViewInfoMark.setOnClickListener(listener);
        }
    }

    /**
     * Clears the old image and background before loading, so a blank URL leaves the mark empty.
     */
    public void setInfoMarkImage(Context context, String url) {
        if(imageViewInfoMark != null) {
            imageViewInfoMark.setImageBitmap(null);
            imageViewInfoMark.setBackground(null);
        }
        setImage(context, imageViewInfoMark, url, false, false);
    }

    public void setInfoMarkShow(boolean isShow){
        if( imageViewInfoMark == null ) {
            return;
        }
        // Hiding uses INVISIBLE, unlike setTxtInfoShow, so the mark keeps its space in the layout.
        if( isShow == true ) {
            imageViewInfoMark.setVisibility( View.VISIBLE );
        } else {
            imageViewInfoMark.setVisibility( View.INVISIBLE );
        }
    }

    /**
     * Thumbnails always fade in; isCenterCrop chooses center-crop instead of fit-center.
     */
    public void setThumbnailImage(Context context, String url, boolean isCenterCrop) {
        setImage( context, imageViewThumbnail, url, true, isCenterCrop );
    }

    public void setTitle(String title){
        if(textViewTitle != null) {
            textViewTitle.setText(title);
        }
    }

    /**
     * Replaces inflatedView with the fixed banner layout and hides the thumbnail and info mark. It
     * then sets the title, hides the text block, sets the logo and adds mediaView to the media
     * container. The fields cached by loadView are not updated here. Any exception makes it return
     * null.
     */
    public View setVideoLayout(Context context, View mediaView) {
        try {
            inflatedView = View.inflate(context, R.layout.banner_freepass_layout, null);

            ImageView imageViewThum =  inflatedView.findViewById(R.id.img_thumbnail);
            ImageView infoMark   =  inflatedView.findViewById(R.id.img_mark);

            if(imageViewThum != null)
                inflatedView.findViewById(R.id.img_thumbnail).setVisibility(View.GONE);

            if(infoMark != null)
                inflatedView.findViewById(R.id.img_mark).setVisibility(View.GONE);

            // getAdView already returns the view inflated above.
            LorreraFreePassViewModel.updateMcName(getAdView(), "후후");
            LorreraFreePassViewModel.setTxtInfoShow(inflatedView, false);
            LorreraFreePassViewModel.setMcLogoImage(inflatedView, context.getResources().getDrawable(R.drawable.logo_whowho));

            FrameLayout mediaContainerView = (FrameLayout) inflatedView.findViewById(R.id.mediaContainerView);
            // addView throws if mediaView already has a parent, and a missing container throws
            // here too; the catch turns either case into a null result.
            mediaContainerView.addView(mediaView);

            return inflatedView;
        }catch (Exception e){
            LogPrint.d("[LorreraFreePassViewModel] " + e.getLocalizedMessage());

            return null;
        }
    }

    /**
     * A null argument falls back to the matching unknown type, so both fields are non-null
     * afterwards.
     */
    public void setViewTypes(ViewType type1, ViewType type2){
        this.viewType            = (type1 == null) ? ViewType.unknownLayout : type1;
        this.viewTypeForProduct  = (type2 == null) ? ViewType.unknownPrductLayout: type2;
    }

    /**
     * Chooses the layout the same way loadView does, but inflates nothing and leaves
     * isLoadedProductView unchanged; the item receives the container, the layout and its view ids.
     */
    public NativeAdViewItem toNativeAdViewItem(final Context context, final boolean isProduct) {

        NativeAdViewItem item;

        ViewType type = null;
        if (isProduct){
            type = this.viewTypeForProduct;
        }else{
            type = this.viewType;
        }

        item = new NativeAdViewItem(
                context
                ,mContainerView
                ,type.getLayoutId()
                ,R.id.mediaContainerView
                ,R.id.img_thumbnail
                ,-1
                ,R.id.t_title
                ,R.id.t_desc
                ,R.id.buttonViewGO
                ,-1
                ,R.id.img_mark
        );

        return item;
    }

}
