/*
 * Loads one frame-style ad and turns it into an Android view inside a container that callers get
 * at any time. load sends a request with the stored ids and category. A successful response is
 * parsed from its JSON into an AdDataFrameModel with a list of sub items, and that model is
 * stored. The model is then rendered through MainThreadHandler.post: setFrameUI inflates one of
 * four layouts, chosen by frame id, and fills it. The result replaces the container's contents.
 * Every outcome goes to the optional MediationAdListener, which any callback checks for null
 * before use.
 */
package com.lorrera.adapters;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrera.imgmodule.ImageModule;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationAdListener;
import com.lorrera.manager.Utils;
import com.lorrera.sdk.R;
import com.lorrera.sdk.api.MWRequestCustomURL;
import com.lorrera.sdk.api.MWRequestFrameAd;
import com.lorrera.sdk.api.callbacks.LorreRaApiResponseCallback;
import com.lorrera.sdk.loader.MMAdData;
import com.lorrera.sdk.models.AdDataFrameModel;
import com.lorrera.sdk.models.AdDataFrameSubModel;
import com.lorrera.sdk.models.AdDataResponseModel;
import com.lorrera.sdk.models.LorreraAdCategoryModel;
import com.lorrera.sdk.utils.MainThreadHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps one parsed model and one long-lived container view per instance; each successful load
 * replaces the container's single child rather than creating a new container.
 */
public class SmartFrameAdapter extends AdapterObject {
    /**
     * Zone, unit and exid are kept here because the frame request in load needs them; exid and
     * unit id are also passed to the base class.
     */
    private final String mZoneId;
    private final String mUnitId;
    private final String mExid;
    private final Context mContext;
    /**
     * Optional and reassignable at any time; every callback reads the current value when it fires,
     * so a listener set after load still receives later events.
     */
    private MediationAdListener mediationAdListener;
    /**
     * Created once in the constructor, so getAdView returns a stable, initially empty view even
     * before any ad has loaded.
     */
    private final FrameLayout containerLayout;
    /**
     * Set in load as soon as a response parses, before rendering, so isLoaded turns true whether
     * or not setFrameUI later succeeds.
     */
    private AdDataFrameModel dataModel;
    /**
     * Category passed through unchanged to the frame request; this class never reads it otherwise.
     */
    private LorreraAdCategoryModel lorreraAdCategoryModel;

    /**
     * Only stores arguments and builds the empty container; no network or view inflation happens
     * until load is called.
     */
    public SmartFrameAdapter(Context context, String exid,  String chn, String unitId, String zoneId, String extraInfoString, LorreraAdCategoryModel category, MMAdData adData, boolean isUsingMediation, boolean isAdInfo) {
        super(exid, chn, unitId, extraInfoString, adData, isUsingMediation, isAdInfo);

        this.mContext = context;
        this.mUnitId = unitId;
        this.mZoneId = zoneId;
        this.mExid = exid;
        this.lorreraAdCategoryModel = category;

        LogPrint.d("mZoneId : "+mZoneId);

        containerLayout = new FrameLayout(context);
    }

    /**
     * Builds the ad view for one model and returns it, or returns null after reporting a failure
     * to the listener. The frame id picks the layout. Each lookup by id is null-checked, so a
     * layout may omit any slot and that slot is simply skipped. Clicks on the logo, main area and
     * sub slots all go to their M landing URL through Utils.getBrowserPackageName and then notify
     * onAdClicked. The plain landing URLs are parsed into the model but not used here.
     */
    private View setFrameUI(AdDataFrameModel data) {
        View v = null;
        try {
            // Only these four exact ids render; for example, an empty frameId, which optString
            // gives when the field is missing, falls to default and yields "NO FRAME".
            switch (data.getFrameId()) {
                case "FB_FRB_001":
                    v = View.inflate(mContext, R.layout.whowho_type_1, null);
                    break;
                case "FB_FRB_002":
                    v = View.inflate(mContext, R.layout.whowho_type_2, null);
                    break;
                case "FB_FRB_003":
                    v = View.inflate(mContext, R.layout.whowho_type_3, null);
                    break;
                case "FB_FRB_004":
                    v = View.inflate(mContext, R.layout.whowho_type_4, null);
                    break;
                default:
                    if (mediationAdListener != null)
                        mediationAdListener.onAdFailedToLoad("NO FRAME");
                    return null;
            }

            // Guards the inflate result before any findViewById runs on it.
            if (v == null)
                return null;

            // Slot views looked up here may be null when a layout lacks that id; every later use
            // checks for that.
            final ImageView logoImg = v.findViewById(R.id.logoImg);
            final TextView mainTitle = v.findViewById(R.id.mainTitle);
            final TextView mainSubTitle = v.findViewById(R.id.mainSubTitle);
            final TextView mainDesc1 = v.findViewById(R.id.mainDesc1);
            final TextView mainDesc2 = v.findViewById(R.id.mainDesc2);
            final TextView delibNo = v.findViewById(R.id.delibNo);
            final ImageView mainImg = v.findViewById(R.id.mainImg);
            final LinearLayout mainLayout = v.findViewById(R.id.mainLayout);

            final LinearLayout subLayout1 = v.findViewById(R.id.subLayout1);
            final ImageView subImg1 = v.findViewById(R.id.subImg1);
            final TextView subTitle1 = v.findViewById(R.id.subTitle1);
            final TextView subMainTitle1 = v.findViewById(R.id.subMainTitle1);
            final TextView subSubTitle1 = v.findViewById(R.id.subSubTitle1);
            final TextView subDesc1 = v.findViewById(R.id.subDesc1);
            final TextView subDesc2 = v.findViewById(R.id.subDesc2);

            final LinearLayout subLayout2 = v.findViewById(R.id.subLayout2);
            final ImageView subImg2 = v.findViewById(R.id.subImg2);
            final TextView subTitle2 = v.findViewById(R.id.subTitle2);

            final LinearLayout subLayout3 = v.findViewById(R.id.subLayout3);
            final ImageView subImg3 = v.findViewById(R.id.subImg3);
            final TextView subTitle3 = v.findViewById(R.id.subTitle3);

            // The logo image and its click target are wired together, so a layout without logoImg
            // has neither.
            if (logoImg != null) {
                ImageModule.with(mContext).load(data.getLogoImg()).fitCenter().into(logoImg);

                logoImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogPrint.d("logoImg clicked");
                        Utils.getBrowserPackageName(mContext, data.getLogoLandingMUrl(), false);
                        if (mediationAdListener != null)
                            mediationAdListener.onAdClicked();
                    }
                });
            }

            // mainLayout and mainImg open the same main landing URL, so a tap on either reports
            // one click.
            if (mainLayout != null) {
                mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogPrint.d("mainLayout clicked");
                        Utils.getBrowserPackageName(mContext, data.getMainLandingMUrl(), false);
                        if (mediationAdListener != null)
                            mediationAdListener.onAdClicked();
                    }
                });
            }

            if (mainImg != null) {
                ImageModule.with(mContext).load(data.getMainImg()).centerInside().into(mainImg);
                mainImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogPrint.d("mainImg clicked");
                        Utils.getBrowserPackageName(mContext, data.getMainLandingMUrl(), false);
                        if (mediationAdListener != null)
                            mediationAdListener.onAdClicked();
                    }
                });
            }

            // optString turns a missing field into an empty string, so a missing title hides this
            // view as INVISIBLE. The view keeps its layout space instead of collapsing as GONE
            // would. The same rule holds for the other main texts below.
            if (mainTitle != null) {
                if (data.getMainTitle().isEmpty())
                    mainTitle.setVisibility(View.INVISIBLE);
                else
                    mainTitle.setText(data.getMainTitle());
            }

            if (mainSubTitle != null) {
                if (data.getMainSubTitle().isEmpty())
                    mainSubTitle.setVisibility(View.INVISIBLE);
                else
                    mainSubTitle.setText(data.getMainSubTitle());
            }

            if (mainDesc1 != null) {
                if (data.getMainDesc1().isEmpty())
                    mainDesc1.setVisibility(View.INVISIBLE);
                else
                    mainDesc1.setText(data.getMainDesc1());
            }

            if (mainDesc2 != null) {
                if (data.getMainDesc2().isEmpty())
                    mainDesc2.setVisibility(View.INVISIBLE);
                else
                    mainDesc2.setText(data.getMainDesc2());
            }

            // delibNo follows the same empty-means-INVISIBLE rule as the main texts.
            if(delibNo != null) {
                if(data.getDelibNo().isEmpty())
                    delibNo.setVisibility(View.INVISIBLE);
                else
                    delibNo.setText(data.getDelibNo());
            }

            // Chooses how many sub slots to fill from the parsed list size. Zero hides all three
            // slots as GONE. One or two make the unused higher slots INVISIBLE, so the layout
            // keeps its shape. A size above three matches no case, so no sub slot is filled or
            // wired and all of them keep their inflated state.
            final int SUB_COUNT = data.getSubData().size();
            switch (SUB_COUNT) {
                // With no sub items, all three slot containers collapse entirely as GONE.
                case 0:
                    if (subLayout1 != null)
                        subLayout1.setVisibility(View.GONE);
                    if (subLayout2 != null)
                        subLayout2.setVisibility(View.GONE);
                    if (subLayout3 != null)
                        subLayout3.setVisibility(View.GONE);
                    break;
                // One sub item: only slot 1 is filled, from index 0, and it gets the fuller set of
                // texts (subMainTitle1, subSubTitle1, subDesc1, subDesc2) that the two- and
                // three-item cases do not fill.
                case 1:
                    if (subLayout2 != null)
                        subLayout2.setVisibility(View.INVISIBLE);
                    if (subLayout3 != null)
                        subLayout3.setVisibility(View.INVISIBLE);

                    if (subLayout1 != null) {
                        subLayout1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogPrint.d("subLayout1 clicked");
                                // The tap is ignored unless the slot is currently VISIBLE; every
                                // sub slot listener below applies the same check before opening
                                // its URL.
                                if (subLayout1.getVisibility() != View.VISIBLE)
                                    return;

                                Utils.getBrowserPackageName(mContext, data.getSubData().get(0).getSubLandingMUrl(), false);
                                if (mediationAdListener != null)
                                    mediationAdListener.onAdClicked();
                            }
                        });
                    }

                    if (subImg1 != null) {
                        // Sub images use centerCrop, unlike fitCenter for the logo and
                        // centerInside for the main image.
                        ImageModule.with(mContext).load(data.getSubData().get(0).getSubImg()).centerCrop().into(subImg1);
                        subImg1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogPrint.d("subImg1 clicked");
                                if (subImg1.getVisibility() != View.VISIBLE)
                                    return;

                                Utils.getBrowserPackageName(mContext, data.getSubData().get(0).getSubLandingMUrl(), false);
                                if (mediationAdListener != null)
                                    mediationAdListener.onAdClicked();
                            }
                        });
                    }

                    // subTitle1 and subSubTitle1 both read getSubSubTitle, while subMainTitle1
                    // reads getSubTitle.
                    if (subTitle1 != null) {
                        final String subTitle = data.getSubData().get(0).getSubSubTitle();
                        if (subTitle.isEmpty())
                            subTitle1.setVisibility(View.INVISIBLE);
                        else
                            subTitle1.setText(subTitle);
                    }

                    if (subMainTitle1 != null) {
                        final String subTitle = data.getSubData().get(0).getSubTitle();
                        if (subTitle.isEmpty())
                            subMainTitle1.setVisibility(View.INVISIBLE);
                        else
                            subMainTitle1.setText(subTitle);
                    }

                    if (subSubTitle1 != null) {
                        final String subTitle = data.getSubData().get(0).getSubSubTitle();
                        if (subTitle.isEmpty())
                            subSubTitle1.setVisibility(View.INVISIBLE);
                        else
                            subSubTitle1.setText(subTitle);
                    }

                    if (subDesc1 != null) {
                        final String subDesc = data.getSubData().get(0).getSubDesc1();
                        if (subDesc.isEmpty())
                            subDesc1.setVisibility(View.INVISIBLE);
                        else
                            subDesc1.setText(subDesc);
                    }

                    if (subDesc2 != null) {
                        final String subDesc = data.getSubData().get(0).getSubDesc2();
                        if (subDesc.isEmpty())
                            subDesc2.setVisibility(View.INVISIBLE);
                        else
                            subDesc2.setText(subDesc);
                    }

                    break;

                // Two sub items: slot 3 becomes INVISIBLE, and slots 1 and 2 map to list indices 0
                // and 1. For example, a tap on subLayout2 opens getSubData().get(1)'s M landing
                // URL. Only the image and subSubTitle are filled per slot in this case.
                case 2:
                    if (subLayout3 != null)
                        subLayout3.setVisibility(View.INVISIBLE);

                    if (subLayout1 != null) {
                        subLayout1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogPrint.d("subLayout1 clicked");
                                if (subLayout1.getVisibility() != View.VISIBLE)
                                    return;

                                Utils.getBrowserPackageName(mContext, data.getSubData().get(0).getSubLandingMUrl(), false);
                                if (mediationAdListener != null)
                                    mediationAdListener.onAdClicked();
                            }
                        });
                    }

                    if (subLayout2 != null) {
                        subLayout2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogPrint.d("subLayout2 clicked");
                                if (subLayout2.getVisibility() != View.VISIBLE)
                                    return;

                                Utils.getBrowserPackageName(mContext, data.getSubData().get(1).getSubLandingMUrl(), false);
                                if (mediationAdListener != null)
                                    mediationAdListener.onAdClicked();
                            }
                        });
                    }

                    if (subImg1 != null) {
                        ImageModule.with(mContext).load(data.getSubData().get(0).getSubImg()).centerCrop().into(subImg1);
                        subImg1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogPrint.d("subImg1 clicked");
                                if (subImg1.getVisibility() != View.VISIBLE)
                                    return;

                                Utils.getBrowserPackageName(mContext, data.getSubData().get(0).getSubLandingMUrl(), false);
                                if (mediationAdListener != null)
                                    mediationAdListener.onAdClicked();
                            }
                        });
                    }
                    if (subImg2 != null) {
                        ImageModule.with(mContext).load(data.getSubData().get(1).getSubImg()).centerCrop().into(subImg2);
                        subImg2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogPrint.d("subImg2 clicked");
                                if (subImg2.getVisibility() != View.VISIBLE)
                                    return;

                                Utils.getBrowserPackageName(mContext, data.getSubData().get(1).getSubLandingMUrl(), false);
                                if (mediationAdListener != null)
                                    mediationAdListener.onAdClicked();
                            }
                        });
                    }

                    if (subTitle1 != null) {
                        final String subTitle = data.getSubData().get(0).getSubSubTitle();
                        if (subTitle.isEmpty())
                            subTitle1.setVisibility(View.INVISIBLE);
                        else
                            subTitle1.setText(subTitle);
                    }

                    if (subTitle2 != null) {
                        final String subTitle = data.getSubData().get(1).getSubSubTitle();
                        if (subTitle.isEmpty())
                            subTitle2.setVisibility(View.INVISIBLE);
                        else
                            subTitle2.setText(subTitle);
                    }
                    break;
                // Three sub items: every slot is wired, with slot n reading index n-1, and none is
                // hidden here. Each slot gets its image, click handlers and subSubTitle text.
                case 3:
                    if (subLayout1 != null) {
                        subLayout1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogPrint.d("subLayout1 clicked");
                                if (subLayout1.getVisibility() != View.VISIBLE)
                                    return;

                                Utils.getBrowserPackageName(mContext, data.getSubData().get(0).getSubLandingMUrl(), false);
                                if (mediationAdListener != null)
                                    mediationAdListener.onAdClicked();
                            }
                        });
                    }

                    if (subLayout2 != null) {
                        subLayout2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogPrint.d("subLayout2 clicked");
                                if (subLayout2.getVisibility() != View.VISIBLE)
                                    return;

                                Utils.getBrowserPackageName(mContext, data.getSubData().get(1).getSubLandingMUrl(), false);
                                if (mediationAdListener != null)
                                    mediationAdListener.onAdClicked();
                            }
                        });
                    }

                    if (subLayout3 != null) {
                        subLayout3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogPrint.d("subLayout3 clicked");
                                if (subLayout3.getVisibility() != View.VISIBLE)
                                    return;

                                Utils.getBrowserPackageName(mContext, data.getSubData().get(2).getSubLandingMUrl(), false);
                                if (mediationAdListener != null)
                                    mediationAdListener.onAdClicked();
                            }
                        });
                    }

                    if (subImg1 != null) {
                        ImageModule.with(mContext).load(data.getSubData().get(0).getSubImg()).centerCrop().into(subImg1);
                        subImg1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogPrint.d("subImg1 clicked");
                                if (subImg1.getVisibility() != View.VISIBLE)
                                    return;

                                Utils.getBrowserPackageName(mContext, data.getSubData().get(0).getSubLandingMUrl(), false);
                                if (mediationAdListener != null)
                                    mediationAdListener.onAdClicked();
                            }
                        });
                    }
                    if (subImg2 != null) {
                        ImageModule.with(mContext).load(data.getSubData().get(1).getSubImg()).centerCrop().into(subImg2);
                        subImg2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogPrint.d("subImg2 clicked");
                                if (subImg2.getVisibility() != View.VISIBLE)
                                    return;

                                Utils.getBrowserPackageName(mContext, data.getSubData().get(1).getSubLandingMUrl(), false);
                                if (mediationAdListener != null)
                                    mediationAdListener.onAdClicked();
                            }
                        });
                    }
                    if (subImg3 != null) {
                        ImageModule.with(mContext).load(data.getSubData().get(2).getSubImg()).centerCrop().into(subImg3);
                        subImg3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogPrint.d("subImg3 clicked");
                                if (subImg3.getVisibility() != View.VISIBLE)
                                    return;

                                Utils.getBrowserPackageName(mContext, data.getSubData().get(2).getSubLandingMUrl(), false);
                                if (mediationAdListener != null)
                                    mediationAdListener.onAdClicked();
                            }
                        });
                    }

                    if (subTitle1 != null) {
                        final String subTitle = data.getSubData().get(0).getSubSubTitle();
                        if (subTitle.isEmpty())
                            subTitle1.setVisibility(View.INVISIBLE);
                        else
                            subTitle1.setText(subTitle);
                    }

                    if (subTitle2 != null) {
                        final String subTitle = data.getSubData().get(1).getSubSubTitle();
                        if (subTitle.isEmpty())
                            subTitle2.setVisibility(View.INVISIBLE);
                        else
                            subTitle2.setText(subTitle);
                    }

                    if (subTitle3 != null) {
                        final String subTitle = data.getSubData().get(2).getSubSubTitle();
                        if (subTitle.isEmpty())
                            subTitle3.setVisibility(View.INVISIBLE);
                        else
                            subTitle3.setText(subTitle);
                    }
                    break;
            }
            // The impression request goes out only after every slot above has been filled without
            // an exception, once per successful build. It is skipped when the URL is null, empty,
            // or the literal text "null", which optString returns when the JSON field holds null.
            if (data.getImpsUrl() != null && !data.getImpsUrl().isEmpty() && !data.getImpsUrl().equals("null"))
                MWRequestCustomURL.requestWith(mContext, data.getImpsUrl(), "Frame Impression");
            return v;
        } catch (Exception e) {
            if (mediationAdListener != null)
                mediationAdListener.onAdFailedToLoad("Frame error - "+e.getMessage());
            return null;
        }
    }

    /**
     * Renders the model via MainThreadHandler.post rather than inside the network callback, so
     * inflation and container changes happen where that handler runs them.
     */
    private void updateUI(AdDataFrameModel data) {
        MainThreadHandler.post(() -> {
            View v = setFrameUI(data);
            // The container's old children are removed before adding, so it holds at most one
            // frame view; a failed render leaves any previous frame in place.
            if (v != null) {
                containerLayout.removeAllViews();
                containerLayout.addView(v);
                if (mediationAdListener != null)
                    mediationAdListener.onAdLoaded();
            }
            else {
                // A null result from setFrameUI is reported here as "NO FILL".
                if (mediationAdListener != null) {
                    mediationAdListener.onAdFailedToLoad("NO FILL");
                }
            }
        });
    }

    /**
     * Returns the same container on every call; its contents change as loads succeed.
     */
    @Override
    public Object getAdView() {
        return containerLayout;
    }

    /**
     * True once any response has parsed into a model, even if rendering it later failed.
     */
    @Override
    public boolean isLoaded() {
        return dataModel != null;
    }

    /**
     * Starts one request and returns at once; the outcome arrives through the listener. The key
     * goes only to the base class and is not sent with the frame request.
     */
    @Override
    public void load(String key) {
        // The base class handles the key first, before the frame request is sent.
        super.load(key);

        MWRequestFrameAd.requestWith(mContext, mExid, mZoneId, mUnitId, lorreraAdCategoryModel, new LorreRaApiResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The callback result is cast without a type check; a different type would throw
                // before the try below and would not be reported through the listener.
                AdDataResponseModel data = (AdDataResponseModel) obj;
                try {
                    // A response that is not a success reports "NO AD" and leaves dataModel
                    // unchanged.
                    if (data.isSuccess()) {
                        String res = data.getJsonString();
                        JSONObject json = new JSONObject(res);
                        // If "data" is absent, dataObj is null and the next line throws; the catch
                        // below reports that as a load failure.
                        JSONObject dataObj = json.optJSONObject("data");
                        JSONArray subArr = dataObj.optJSONArray("subData");
                        ArrayList<AdDataFrameSubModel> subDatas = new ArrayList<>();
                        // A missing or empty subData array leaves subDatas empty, which setFrameUI
                        // renders as the zero-item case with all sub slots GONE.
                        if(subArr != null && subArr.length() > 0) {
                            for(int i=0; i<subArr.length(); i++) {
                                // Each element is read with optString, so a missing key becomes an
                                // empty string rather than an error. An element that is not an
                                // object makes optJSONObject return null, and the call throws into
                                // the catch.
                                String subImg = subArr.optJSONObject(i).optString("subImg");
                                String subTitle = subArr.optJSONObject(i).optString("subTitle");
                                String subSubTitle = subArr.optJSONObject(i).optString("subSubTitle");
                                String subDesc1 = subArr.optJSONObject(i).optString("subDesc1");
                                String subDesc2 = subArr.optJSONObject(i).optString("subDesc2");
                                String subLandingUrl = subArr.optJSONObject(i).optString("subLandingUrl");
                                String subLandingMUrl = subArr.optJSONObject(i).optString("subLandingMUrl");
                                subDatas.add(new AdDataFrameSubModel(subImg, subTitle, subSubTitle, subDesc1, subDesc2, subLandingUrl, subLandingMUrl));
                            }
                        }
                        // Missing top-level fields also become empty strings, and setFrameUI
                        // relies on this: empty texts hide their views and an empty frameId fails
                        // to match any layout.
                        dataModel = new AdDataFrameModel(dataObj.optString("frameId"),
                                dataObj.optString("frameDesc"),
                                dataObj.optString("impsUrl"),
                                dataObj.optString("logoImg"),
                                dataObj.optString("logoLandingUrl"),
                                dataObj.optString("logoLandingMUrl"),
                                dataObj.optString("delibNo"),
                                dataObj.optString("mainImg"),
                                dataObj.optString("mainTitle"),
                                dataObj.optString("mainSubTitle"),
                                dataObj.optString("mainDesc1"),
                                dataObj.optString("mainDesc2"),
                                dataObj.optString("mainLandingUrl"),
                                dataObj.optString("mainLandingMUrl"),
                                subDatas
                        );
                        // The model is stored before rendering is handed off, so isLoaded is true
                        // while the render is still pending.
                        updateUI(dataModel);
                    } else {
                        if (mediationAdListener != null)
                            mediationAdListener.onAdFailedToLoad("NO AD");
                    }
                } catch (Exception e) {
                    // Parse errors are reported with their message, and dataModel keeps whatever
                    // value it had before this response.
                    if (mediationAdListener != null)
                        mediationAdListener.onAdFailedToLoad("Frame Ad Load Fail - "+e.getMessage());
                }
            }

            // Transport failures from the request reach the listener with the same "Frame Ad Load
            // Fail" prefix as parse errors.
            @Override
            public void onFailure(Exception e) {
                if (mediationAdListener != null)
                    mediationAdListener.onAdFailedToLoad("Frame Ad Load Fail - "+e.getMessage());
            }
        });
    }

    /**
     * Replaces the listener; passing null silences all later callbacks, since each callback checks
     * for null before use.
     */
    @Override
    public void setAdListner(MediationAdListener listener) {
        this.mediationAdListener = listener;
    }
}
