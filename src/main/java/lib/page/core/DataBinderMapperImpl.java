/*
 * Maps Android layout resources to their data-binding classes, so that a binding object can be
 * built for an inflated root view. A layout resource id is first turned into a small local number
 * from 1 to 54 through INTERNAL_LAYOUT_ID_LOOKUP. That number picks one of two dispatch methods in
 * blocks of 50, and the chosen method checks the root view's tag string before constructing the
 * matching binding class. InnerLayoutIdLookup answers the reverse question, from tag string to
 * resource id, and InnerBrLookup turns binding-variable ids into their names. Every table is
 * static, filled once when its class loads and only read afterwards.
 */
package lib.page.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.page.core.databinding.ActivityBriefingBindingImpl;
import lib.page.core.databinding.ActivityExtraPermissionBindingImpl;
import lib.page.core.databinding.ActivityGalleryPickerBindingImpl;
import lib.page.core.databinding.ActivityOverlayContentsBindingImpl;
import lib.page.core.databinding.ActivityPinchZoomBindingImpl;
import lib.page.core.databinding.ActivityWeatherBindingImpl;
import lib.page.core.databinding.CardSpecialBindingImpl;
import lib.page.core.databinding.DialogBottomSheetPermissionBindingImpl;
import lib.page.core.databinding.DialogCommonLockscreenPermissionBindingImpl;
import lib.page.core.databinding.DialogDefaultPermissionBindingImpl;
import lib.page.core.databinding.DialogFullAdBindingImpl;
import lib.page.core.databinding.DialogLocationBottomSheetPermissionBindingImpl;
import lib.page.core.databinding.DialogWeatherLocationPermissionBindingImpl;
import lib.page.core.databinding.DialogWeatherSettingCoreBindingImpl;
import lib.page.core.databinding.FragmentForecastBindingImpl;
import lib.page.core.databinding.FragmentGalleryPickerBindingImpl;
import lib.page.core.databinding.FragmentMoreImagesModalBottomSheetBindingImpl;
import lib.page.core.databinding.FragmentSampleWeatherBindingImpl;
import lib.page.core.databinding.FragmentWeatherBindingImpl;
import lib.page.core.databinding.ItemBgSpinnerBindingImpl;
import lib.page.core.databinding.ItemForBrBindingImpl;
import lib.page.core.databinding.ItemSpinnerInnerBindingImpl;
import lib.page.core.databinding.ItemWeatherDailyBindingImpl;
import lib.page.core.databinding.ItemWeatherHourlyBindingImpl;
import lib.page.core.databinding.LayoutAdfitNativeFullBindingImpl;
import lib.page.core.databinding.LayoutAdmobNativeRectBindingImpl;
import lib.page.core.databinding.LayoutAdpieBannerFullBindingImpl;
import lib.page.core.databinding.LayoutAdpieNativeFullBindingImpl;
import lib.page.core.databinding.LayoutAlbumItemBindingImpl;
import lib.page.core.databinding.LayoutApsMrecBindingImpl;
import lib.page.core.databinding.LayoutCameraItemBindingImpl;
import lib.page.core.databinding.LayoutGalleryPhotoBindingImpl;
import lib.page.core.databinding.LayoutLorreraNativeFullBindingImpl;
import lib.page.core.databinding.LayoutPagingItemBindingImpl;
import lib.page.core.databinding.LayoutPhotoItemBindingImpl;
import lib.page.core.databinding.LayoutPlaceholderItemBindingImpl;
import lib.page.core.databinding.LayoutPubmatic320x480MrecBindingImpl;
import lib.page.core.databinding.LayoutPubmaticMrecBindingImpl;
import lib.page.core.databinding.LayoutPubmaticNativeFullBindingImpl;
import lib.page.core.databinding.LayoutPubnativeNativeFullBindingImpl;
import lib.page.core.databinding.LayoutRectAdmobBindingImpl;
import lib.page.core.databinding.LayoutRectExelbidNBindingImpl;
import lib.page.core.databinding.LayoutRectTaboolaBindingImpl;
import lib.page.core.databinding.LayoutSavedGalleryItemBindingImpl;
import lib.page.core.databinding.LayoutTaboola320x480MrecBindingImpl;
import lib.page.core.databinding.LayoutTappxMrecFullBindingImpl;
import lib.page.core.databinding.LayoutYandexMrecFullBindingImpl;
import lib.page.core.databinding.LayoutYandexNativeFullBindingImpl;
import lib.page.core.databinding.LibCoreCardImageBindingImpl;
import lib.page.core.databinding.ViewFullAdmobTypeABindingImpl;
import lib.page.core.databinding.ViewFullAdmobTypeBBindingImpl;
import lib.page.core.databinding.ViewFullAdmobTypeCBindingImpl;
import lib.page.core.databinding.ViewRectApsTypeCBindingImpl;
import lib.page.core.databinding.ViewRectExelbidTypeCBindingImpl;

/**
 * Four tables here must stay in step: the LAYOUT_ constants, the resource-id lookup, the switch
 * cases in the two dispatch methods, and the tag-to-id map. If a layout is added to some of them
 * but not the others, getDataBinder either returns null for it or rejects its view with a tag
 * error.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 54 with no gaps and no repeats. 0 is kept free because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as "not one of
   * these layouts". The numbers also decide the dispatch block, so renumbering a layout can move
   * it from one dispatch method to the other.
   */
  private static final int LAYOUT_ACTIVITYBRIEFING = 1;

  private static final int LAYOUT_ACTIVITYEXTRAPERMISSION = 2;

  private static final int LAYOUT_ACTIVITYGALLERYPICKER = 3;

  private static final int LAYOUT_ACTIVITYOVERLAYCONTENTS = 4;

  private static final int LAYOUT_ACTIVITYPINCHZOOM = 5;

  private static final int LAYOUT_ACTIVITYWEATHER = 6;

  private static final int LAYOUT_CARDSPECIAL = 7;

  private static final int LAYOUT_DIALOGBOTTOMSHEETPERMISSION = 8;

  private static final int LAYOUT_DIALOGCOMMONLOCKSCREENPERMISSION = 9;

  private static final int LAYOUT_DIALOGDEFAULTPERMISSION = 10;

  private static final int LAYOUT_DIALOGFULLAD = 11;

  private static final int LAYOUT_DIALOGLOCATIONBOTTOMSHEETPERMISSION = 12;

  private static final int LAYOUT_DIALOGWEATHERLOCATIONPERMISSION = 13;

  private static final int LAYOUT_DIALOGWEATHERSETTINGCORE = 14;

  private static final int LAYOUT_FRAGMENTFORECAST = 15;

  private static final int LAYOUT_FRAGMENTGALLERYPICKER = 16;

  private static final int LAYOUT_FRAGMENTMOREIMAGESMODALBOTTOMSHEET = 17;

  private static final int LAYOUT_FRAGMENTSAMPLEWEATHER = 18;

  private static final int LAYOUT_FRAGMENTWEATHER = 19;

  private static final int LAYOUT_ITEMBGSPINNER = 20;

  private static final int LAYOUT_ITEMFORBR = 21;

  private static final int LAYOUT_ITEMSPINNERINNER = 22;

  private static final int LAYOUT_ITEMWEATHERDAILY = 23;

  private static final int LAYOUT_ITEMWEATHERHOURLY = 24;

  private static final int LAYOUT_LAYOUTADFITNATIVEFULL = 25;

  private static final int LAYOUT_LAYOUTADMOBNATIVERECT = 26;

  private static final int LAYOUT_LAYOUTADPIEBANNERFULL = 27;

  private static final int LAYOUT_LAYOUTADPIENATIVEFULL = 28;

  private static final int LAYOUT_LAYOUTALBUMITEM = 29;

  private static final int LAYOUT_LAYOUTAPSMREC = 30;

  private static final int LAYOUT_LAYOUTCAMERAITEM = 31;

  private static final int LAYOUT_LAYOUTGALLERYPHOTO = 32;

  /**
   * This constant's name does not match the layout it is paired with in the lookup tables and the
   * dispatch switch. When tracing that layout, follow this constant and the number 33 rather than
   * the name.
   */
  private static final int LAYOUT_LAYOUTMOBWITHNATIVEFULL = 33;

  private static final int LAYOUT_LAYOUTPAGINGITEM = 34;

  private static final int LAYOUT_LAYOUTPHOTOITEM = 35;

  private static final int LAYOUT_LAYOUTPLACEHOLDERITEM = 36;

  private static final int LAYOUT_LAYOUTPUBMATIC320X480MREC = 37;

  private static final int LAYOUT_LAYOUTPUBMATICMREC = 38;

  private static final int LAYOUT_LAYOUTPUBMATICNATIVEFULL = 39;

  private static final int LAYOUT_LAYOUTPUBNATIVENATIVEFULL = 40;

  private static final int LAYOUT_LAYOUTRECTADMOB = 41;

  private static final int LAYOUT_LAYOUTRECTEXELBIDN = 42;

  private static final int LAYOUT_LAYOUTRECTTABOOLA = 43;

  private static final int LAYOUT_LAYOUTSAVEDGALLERYITEM = 44;

  private static final int LAYOUT_LAYOUTTABOOLA320X480MREC = 45;

  private static final int LAYOUT_LAYOUTTAPPXMRECFULL = 46;

  private static final int LAYOUT_LAYOUTYANDEXMRECFULL = 47;

  private static final int LAYOUT_LAYOUTYANDEXNATIVEFULL = 48;

  /**
   * 49 is still in the first block, since (49 - 1) / 50 = 0.
   */
  private static final int LAYOUT_LIBCORECARDIMAGE = 49;

  /**
   * 50 is the last number handled by internalGetViewDataBinding0, because (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_VIEWFULLADMOBTYPEA = 50;

  /**
   * 51 starts the second block: (51 - 1) / 50 = 1. This constant and the three after it are served
   * by internalGetViewDataBinding1.
   */
  private static final int LAYOUT_VIEWFULLADMOBTYPEB = 51;

  private static final int LAYOUT_VIEWFULLADMOBTYPEC = 52;

  private static final int LAYOUT_VIEWRECTAPSTYPEC = 53;

  /**
   * 54 is the highest local number, and the lookup's capacity of 54 below matches this count.
   */
  private static final int LAYOUT_VIEWRECTEXELBIDTYPEC = 54;

  /**
   * Maps an R.layout resource id, which is a large and non-sequential int, to the local number
   * above. It is presized for the 54 entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(54);

  static {
    // Each put pairs a resource id with its local number. If two layouts shared a resource id, the
    // later put would overwrite the earlier one. A layout missing here makes getDataBinder return
    // null for it, even though a switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.activity_briefing, LAYOUT_ACTIVITYBRIEFING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.activity_extra_permission, LAYOUT_ACTIVITYEXTRAPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.activity_gallery_picker, LAYOUT_ACTIVITYGALLERYPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.activity_overlay_contents, LAYOUT_ACTIVITYOVERLAYCONTENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.activity_pinch_zoom, LAYOUT_ACTIVITYPINCHZOOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.activity_weather, LAYOUT_ACTIVITYWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.card_special, LAYOUT_CARDSPECIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.dialog_bottom_sheet_permission, LAYOUT_DIALOGBOTTOMSHEETPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.dialog_common_lockscreen_permission, LAYOUT_DIALOGCOMMONLOCKSCREENPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.dialog_default_permission, LAYOUT_DIALOGDEFAULTPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.dialog_full_ad, LAYOUT_DIALOGFULLAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.dialog_location_bottom_sheet_permission, LAYOUT_DIALOGLOCATIONBOTTOMSHEETPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.dialog_weather_location_permission, LAYOUT_DIALOGWEATHERLOCATIONPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.dialog_weather_setting_core, LAYOUT_DIALOGWEATHERSETTINGCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.fragment_forecast, LAYOUT_FRAGMENTFORECAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.fragment_gallery_picker, LAYOUT_FRAGMENTGALLERYPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.fragment_more_images_modal_bottom_sheet, LAYOUT_FRAGMENTMOREIMAGESMODALBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.fragment_sample_weather, LAYOUT_FRAGMENTSAMPLEWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.fragment_weather, LAYOUT_FRAGMENTWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.item_bg_spinner, LAYOUT_ITEMBGSPINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.item_for_br, LAYOUT_ITEMFORBR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.item_spinner_inner, LAYOUT_ITEMSPINNERINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.item_weather_daily, LAYOUT_ITEMWEATHERDAILY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.item_weather_hourly, LAYOUT_ITEMWEATHERHOURLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.layout_adfit_native_full, LAYOUT_LAYOUTADFITNATIVEFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.layout_admob_native_rect, LAYOUT_LAYOUTADMOBNATIVERECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.layout_adpie_banner_full, LAYOUT_LAYOUTADPIEBANNERFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.layout_adpie_native_full, LAYOUT_LAYOUTADPIENATIVEFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.layout_album_item, LAYOUT_LAYOUTALBUMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.layout_aps_mrec, LAYOUT_LAYOUTAPSMREC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.layout_camera_item, LAYOUT_LAYOUTCAMERAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.layout_gallery_photo, LAYOUT_LAYOUTGALLERYPHOTO);
    // This is the entry that pairs with constant 33, whose name differs from this layout's name.
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.layout_lorrera_native_full, LAYOUT_LAYOUTMOBWITHNATIVEFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.layout_paging_item, LAYOUT_LAYOUTPAGINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.layout_photo_item, LAYOUT_LAYOUTPHOTOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.layout_placeholder_item, LAYOUT_LAYOUTPLACEHOLDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.layout_pubmatic_320x480_mrec, LAYOUT_LAYOUTPUBMATIC320X480MREC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.layout_pubmatic_mrec, LAYOUT_LAYOUTPUBMATICMREC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.layout_pubmatic_native_full, LAYOUT_LAYOUTPUBMATICNATIVEFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.layout_pubnative_native_full, LAYOUT_LAYOUTPUBNATIVENATIVEFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.layout_rect_admob, LAYOUT_LAYOUTRECTADMOB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.layout_rect_exelbid_n, LAYOUT_LAYOUTRECTEXELBIDN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.layout_rect_taboola, LAYOUT_LAYOUTRECTTABOOLA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.layout_saved_gallery_item, LAYOUT_LAYOUTSAVEDGALLERYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.layout_taboola_320x480_mrec, LAYOUT_LAYOUTTABOOLA320X480MREC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.layout_tappx_mrec_full, LAYOUT_LAYOUTTAPPXMRECFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.layout_yandex_mrec_full, LAYOUT_LAYOUTYANDEXMRECFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.layout_yandex_native_full, LAYOUT_LAYOUTYANDEXNATIVEFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.lib_core_card_image, LAYOUT_LIBCORECARDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.view_full_admob_type_a, LAYOUT_VIEWFULLADMOBTYPEA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.view_full_admob_type_b, LAYOUT_VIEWFULLADMOBTYPEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.view_full_admob_type_c, LAYOUT_VIEWFULLADMOBTYPEC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.view_rect_aps_type_c, LAYOUT_VIEWRECTAPSTYPEC);
    // This is the last entry. The static block runs once when the class is first loaded, so the
    // table is complete before any getDataBinder call can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.page.core.R.layout.view_rect_exelbid_type_c, LAYOUT_VIEWRECTEXELBIDTYPEC);
  }

  /**
   * Builds the binding for one inflated root view. For example, a view from activity_weather
   * arrives with that R.layout id, and the lookup yields 6. Then (6 - 1) / 50 = 0 sends it to
   * internalGetViewDataBinding0, and because the tag equals "layout/activity_weather_0", an
   * ActivityWeatherBindingImpl is returned. A layout id that is not in the lookup yields 0, and
   * the method returns null without reading the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, which is why the next test is > 0
    // rather than a null check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this mapper, so views from
      // other layouts are not required to carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose view has a null tag fails with RuntimeException rather than
        // returning null, so the caller sees the mismatch instead of silently getting no binding.
        throw new RuntimeException("view must have a tag");
      }
      // Splits local numbers into blocks of 50: 1..50 give 0 and 51..54 give 1. Subtracting 1
      // first keeps 50 in block 0. Without it, 50 / 50 = 1 would send number 50 to the second
      // method, which has no case for it and would return null.
      switch((localizedLayoutId-1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for layout ids not in the lookup, and for any block number other than 0 or 1, which
    // the current range 1..54 cannot produce.
    return null;
  }

  /**
   * Array form of getDataBinder, taking several root views for one layout. It returns null for a
   * null or empty array and for layout ids not in the lookup. For a known id it also returns null
   * once views[0] has a non-null tag, because no branch here constructs a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      // The null or empty array is rejected before the lookup, so views[0] below is never read out
      // of bounds.
      return null;
    }
    // Uses the same resource-id lookup as the single-view form, with 0 meaning the layout is not
    // one of these.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A known layout whose first view has no tag throws
      // the same RuntimeException as the single-view form.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this method that does not throw ends here.
    return null;
  }

  /**
   * Reverse lookup from a root tag string, such as "layout/fragment_weather_0", to its R.layout
   * id. A null tag and a tag absent from InnerLayoutIdLookup both give 0, the same value the
   * forward lookup uses for a miss.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers, so a miss comes back as null. The null check below avoids the
    // NullPointerException that auto-unboxing null would throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // For example, "layout/card_special_0" returns R.layout.card_special, while
    // "layout/card_special_1" is not a key and returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name through InnerBrLookup; for example, 2 gives
   * "viewModel".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0..3 are not in the table, so SparseArray.get returns null, and that null is
    // passed straight back to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Declares one other mapper this one relies on, the base-adapters mapper from the data binding
   * library. A new list and a new mapper instance are created on every call, and the list is sized
   * for that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The class is written fully qualified because its simple name is the same as this class's
    // name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Dispatch for local numbers 1..50, the first block chosen in getDataBinder. Each case accepts
   * exactly one tag string of the form "layout/<layout name>_0". The literal is on the left of
   * equals, so a tag that is not a String simply fails the match instead of throwing. Any mismatch
   * ends in IllegalArgumentException naming the layout and the tag received.
   */
  private  ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Case labels are the constants, not raw numbers, so the switch and the lookup table always
      // agree on the value. Changing a constant's number changes both together, though it may move
      // the case to the other block.
      case  LAYOUT_ACTIVITYBRIEFING: {
        // The "_0" suffix is part of the exact string the view's tag must equal. A view of this
        // layout tagged with any other string, including another suffix, is rejected below.
        if ("layout/activity_briefing_0".equals(tag)) {
          return new ActivityBriefingBindingImpl(component, view);
        }
        // Throwing here rather than returning null makes a view whose tag does not match its
        // layout fail immediately, with the bad tag in the message.
        throw new IllegalArgumentException("The tag for activity_briefing is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEXTRAPERMISSION: {
        if ("layout/activity_extra_permission_0".equals(tag)) {
          return new ActivityExtraPermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_extra_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGALLERYPICKER: {
        if ("layout/activity_gallery_picker_0".equals(tag)) {
          return new ActivityGalleryPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_gallery_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOVERLAYCONTENTS: {
        if ("layout/activity_overlay_contents_0".equals(tag)) {
          return new ActivityOverlayContentsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_overlay_contents is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPINCHZOOM: {
        if ("layout/activity_pinch_zoom_0".equals(tag)) {
          return new ActivityPinchZoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pinch_zoom is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEATHER: {
        if ("layout/activity_weather_0".equals(tag)) {
          return new ActivityWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_weather is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDSPECIAL: {
        if ("layout/card_special_0".equals(tag)) {
          return new CardSpecialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_special is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBOTTOMSHEETPERMISSION: {
        if ("layout/dialog_bottom_sheet_permission_0".equals(tag)) {
          return new DialogBottomSheetPermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bottom_sheet_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOMMONLOCKSCREENPERMISSION: {
        if ("layout/dialog_common_lockscreen_permission_0".equals(tag)) {
          return new DialogCommonLockscreenPermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_common_lockscreen_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDEFAULTPERMISSION: {
        if ("layout/dialog_default_permission_0".equals(tag)) {
          return new DialogDefaultPermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_default_permission is invalid. Received: " + tag);
      }
      // Same pattern as every other case: an exact tag match constructs the binding with the given
      // component and view, and anything else throws.
      case  LAYOUT_DIALOGFULLAD: {
        if ("layout/dialog_full_ad_0".equals(tag)) {
          return new DialogFullAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_full_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLOCATIONBOTTOMSHEETPERMISSION: {
        if ("layout/dialog_location_bottom_sheet_permission_0".equals(tag)) {
          return new DialogLocationBottomSheetPermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_location_bottom_sheet_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGWEATHERLOCATIONPERMISSION: {
        if ("layout/dialog_weather_location_permission_0".equals(tag)) {
          return new DialogWeatherLocationPermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_weather_location_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGWEATHERSETTINGCORE: {
        if ("layout/dialog_weather_setting_core_0".equals(tag)) {
          return new DialogWeatherSettingCoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_weather_setting_core is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFORECAST: {
        if ("layout/fragment_forecast_0".equals(tag)) {
          return new FragmentForecastBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_forecast is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGALLERYPICKER: {
        if ("layout/fragment_gallery_picker_0".equals(tag)) {
          return new FragmentGalleryPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gallery_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOREIMAGESMODALBOTTOMSHEET: {
        if ("layout/fragment_more_images_modal_bottom_sheet_0".equals(tag)) {
          return new FragmentMoreImagesModalBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_more_images_modal_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSAMPLEWEATHER: {
        if ("layout/fragment_sample_weather_0".equals(tag)) {
          return new FragmentSampleWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sample_weather is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEATHER: {
        if ("layout/fragment_weather_0".equals(tag)) {
          return new FragmentWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_weather is invalid. Received: " + tag);
      }
      // The binding constructor receives the DataBindingComponent unchanged from getDataBinder,
      // which may be null if the caller passed null.
      case  LAYOUT_ITEMBGSPINNER: {
        if ("layout/item_bg_spinner_0".equals(tag)) {
          return new ItemBgSpinnerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bg_spinner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFORBR: {
        if ("layout/item_for_br_0".equals(tag)) {
          return new ItemForBrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_for_br is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSPINNERINNER: {
        if ("layout/item_spinner_inner_0".equals(tag)) {
          return new ItemSpinnerInnerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_spinner_inner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWEATHERDAILY: {
        if ("layout/item_weather_daily_0".equals(tag)) {
          return new ItemWeatherDailyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_weather_daily is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWEATHERHOURLY: {
        if ("layout/item_weather_hourly_0".equals(tag)) {
          return new ItemWeatherHourlyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_weather_hourly is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTADFITNATIVEFULL: {
        if ("layout/layout_adfit_native_full_0".equals(tag)) {
          return new LayoutAdfitNativeFullBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_adfit_native_full is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTADMOBNATIVERECT: {
        if ("layout/layout_admob_native_rect_0".equals(tag)) {
          return new LayoutAdmobNativeRectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_admob_native_rect is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTADPIEBANNERFULL: {
        if ("layout/layout_adpie_banner_full_0".equals(tag)) {
          return new LayoutAdpieBannerFullBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_adpie_banner_full is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTADPIENATIVEFULL: {
        if ("layout/layout_adpie_native_full_0".equals(tag)) {
          return new LayoutAdpieNativeFullBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_adpie_native_full is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTALBUMITEM: {
        if ("layout/layout_album_item_0".equals(tag)) {
          return new LayoutAlbumItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_album_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTAPSMREC: {
        if ("layout/layout_aps_mrec_0".equals(tag)) {
          return new LayoutApsMrecBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_aps_mrec is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCAMERAITEM: {
        if ("layout/layout_camera_item_0".equals(tag)) {
          return new LayoutCameraItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_camera_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTGALLERYPHOTO: {
        if ("layout/layout_gallery_photo_0".equals(tag)) {
          return new LayoutGalleryPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_gallery_photo is invalid. Received: " + tag);
      }
      // Case 33 builds the binding for a layout whose name differs from the constant's name. The
      // tag string and the exception text use the layout name.
      case  LAYOUT_LAYOUTMOBWITHNATIVEFULL: {
        if ("layout/layout_lorrera_native_full_0".equals(tag)) {
          return new LayoutLorreraNativeFullBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_lorrera_native_full is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPAGINGITEM: {
        if ("layout/layout_paging_item_0".equals(tag)) {
          return new LayoutPagingItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_paging_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPHOTOITEM: {
        if ("layout/layout_photo_item_0".equals(tag)) {
          return new LayoutPhotoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_photo_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPLACEHOLDERITEM: {
        if ("layout/layout_placeholder_item_0".equals(tag)) {
          return new LayoutPlaceholderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_placeholder_item is invalid. Received: " + tag);
      }
      // String.equals is exact and case-sensitive, so the tag must match the layout file name
      // character for character, digits and underscores included.
      case  LAYOUT_LAYOUTPUBMATIC320X480MREC: {
        if ("layout/layout_pubmatic_320x480_mrec_0".equals(tag)) {
          return new LayoutPubmatic320x480MrecBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pubmatic_320x480_mrec is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPUBMATICMREC: {
        if ("layout/layout_pubmatic_mrec_0".equals(tag)) {
          return new LayoutPubmaticMrecBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pubmatic_mrec is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPUBMATICNATIVEFULL: {
        if ("layout/layout_pubmatic_native_full_0".equals(tag)) {
          return new LayoutPubmaticNativeFullBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pubmatic_native_full is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPUBNATIVENATIVEFULL: {
        if ("layout/layout_pubnative_native_full_0".equals(tag)) {
          return new LayoutPubnativeNativeFullBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pubnative_native_full is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRECTADMOB: {
        if ("layout/layout_rect_admob_0".equals(tag)) {
          return new LayoutRectAdmobBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_rect_admob is invalid. Received: " + tag);
      }
      // Layout names that end in a single letter keep it in both the tag and the binding class
      // name, so both have to be edited together if the layout is renamed.
      case  LAYOUT_LAYOUTRECTEXELBIDN: {
        if ("layout/layout_rect_exelbid_n_0".equals(tag)) {
          return new LayoutRectExelbidNBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_rect_exelbid_n is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRECTTABOOLA: {
        if ("layout/layout_rect_taboola_0".equals(tag)) {
          return new LayoutRectTaboolaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_rect_taboola is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSAVEDGALLERYITEM: {
        if ("layout/layout_saved_gallery_item_0".equals(tag)) {
          return new LayoutSavedGalleryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_saved_gallery_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTABOOLA320X480MREC: {
        if ("layout/layout_taboola_320x480_mrec_0".equals(tag)) {
          return new LayoutTaboola320x480MrecBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_taboola_320x480_mrec is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTAPPXMRECFULL: {
        if ("layout/layout_tappx_mrec_full_0".equals(tag)) {
          return new LayoutTappxMrecFullBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_tappx_mrec_full is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTYANDEXMRECFULL: {
        if ("layout/layout_yandex_mrec_full_0".equals(tag)) {
          return new LayoutYandexMrecFullBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_yandex_mrec_full is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTYANDEXNATIVEFULL: {
        if ("layout/layout_yandex_native_full_0".equals(tag)) {
          return new LayoutYandexNativeFullBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_yandex_native_full is invalid. Received: " + tag);
      }
      case  LAYOUT_LIBCORECARDIMAGE: {
        if ("layout/lib_core_card_image_0".equals(tag)) {
          return new LibCoreCardImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lib_core_card_image is invalid. Received: " + tag);
      }
      // Case 50 is the last one this method handles; 51 and above go to
      // internalGetViewDataBinding1. A case added here for a number above 50 would never be
      // reached.
      case  LAYOUT_VIEWFULLADMOBTYPEA: {
        if ("layout/view_full_admob_type_a_0".equals(tag)) {
          return new ViewFullAdmobTypeABindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_full_admob_type_a is invalid. Received: " + tag);
      }
    }
    // Reached only for numbers outside 1..50, which getDataBinder never passes here. If it were
    // reached, getDataBinder would hand this null on to its caller.
    return null;
  }

  /**
   * Dispatch for the second block, 51..54, with the same tag check as the first method. A new
   * layout numbered 55 would also land here, since (55 - 1) / 50 = 1, and needs its case added to
   * this switch. A number of 101 or above would give block 2, which getDataBinder has no branch
   * for.
   */
  private  ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // 51 opens this block. It appears in no case of internalGetViewDataBinding0, so each local
      // number is handled by exactly one method.
      case  LAYOUT_VIEWFULLADMOBTYPEB: {
        if ("layout/view_full_admob_type_b_0".equals(tag)) {
          return new ViewFullAdmobTypeBBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_full_admob_type_b is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFULLADMOBTYPEC: {
        if ("layout/view_full_admob_type_c_0".equals(tag)) {
          return new ViewFullAdmobTypeCBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_full_admob_type_c is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWRECTAPSTYPEC: {
        if ("layout/view_rect_aps_type_c_0".equals(tag)) {
          return new ViewRectApsTypeCBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_rect_aps_type_c is invalid. Received: " + tag);
      }
      // 54 is the highest number and the last case. Adding a layout means extending this switch,
      // or the first one if its number is 50 or below.
      case  LAYOUT_VIEWRECTEXELBIDTYPEC: {
        if ("layout/view_rect_exelbid_type_c_0".equals(tag)) {
          return new ViewRectExelbidTypeCBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_rect_exelbid_type_c is invalid. Received: " + tag);
      }
    }
    // Returned only for numbers outside 51..54, which getDataBinder does not send to this method.
    return null;
  }

  /**
   * Names of binding variables by numeric id, read by convertBrIdToString. As a nested class it is
   * initialised on first access to sKeys, not when the outer class loads.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys;

    static {
      // The capacity of 4 matches the four puts. Keys 0..3 are contiguous, so a lookup of 4 or of
      // a negative id returns null.
      sKeys = new SparseArray<String>(4);
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      // "viewModel" and "vm" are two separate entries with their own ids, 2 and 3, not aliases of
      // one variable.
      sKeys.put(2, "viewModel");
      sKeys.put(3, "vm");
    }
  }

  /**
   * Maps each root tag string to its R.layout id, the reverse of the forward lookup combined with
   * the tag strings in the dispatch switches; getLayoutId reads it. Its keys must be exactly the
   * strings the switches compare against. Otherwise a tag that getDataBinder accepts would give 0
   * from getLayoutId.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys;

    static {
      // Sized for the 54 layouts, one key per local number. A duplicate key would overwrite the
      // earlier entry without error and leave the map one layout short.
      sKeys = new HashMap<String, Integer>(54);
      sKeys.put("layout/activity_briefing_0", lib.page.core.R.layout.activity_briefing);
      sKeys.put("layout/activity_extra_permission_0", lib.page.core.R.layout.activity_extra_permission);
      sKeys.put("layout/activity_gallery_picker_0", lib.page.core.R.layout.activity_gallery_picker);
      sKeys.put("layout/activity_overlay_contents_0", lib.page.core.R.layout.activity_overlay_contents);
      sKeys.put("layout/activity_pinch_zoom_0", lib.page.core.R.layout.activity_pinch_zoom);
      sKeys.put("layout/activity_weather_0", lib.page.core.R.layout.activity_weather);
      sKeys.put("layout/card_special_0", lib.page.core.R.layout.card_special);
      sKeys.put("layout/dialog_bottom_sheet_permission_0", lib.page.core.R.layout.dialog_bottom_sheet_permission);
      sKeys.put("layout/dialog_common_lockscreen_permission_0", lib.page.core.R.layout.dialog_common_lockscreen_permission);
      sKeys.put("layout/dialog_default_permission_0", lib.page.core.R.layout.dialog_default_permission);
      sKeys.put("layout/dialog_full_ad_0", lib.page.core.R.layout.dialog_full_ad);
      sKeys.put("layout/dialog_location_bottom_sheet_permission_0", lib.page.core.R.layout.dialog_location_bottom_sheet_permission);
      sKeys.put("layout/dialog_weather_location_permission_0", lib.page.core.R.layout.dialog_weather_location_permission);
      sKeys.put("layout/dialog_weather_setting_core_0", lib.page.core.R.layout.dialog_weather_setting_core);
      sKeys.put("layout/fragment_forecast_0", lib.page.core.R.layout.fragment_forecast);
      sKeys.put("layout/fragment_gallery_picker_0", lib.page.core.R.layout.fragment_gallery_picker);
      sKeys.put("layout/fragment_more_images_modal_bottom_sheet_0", lib.page.core.R.layout.fragment_more_images_modal_bottom_sheet);
      sKeys.put("layout/fragment_sample_weather_0", lib.page.core.R.layout.fragment_sample_weather);
      sKeys.put("layout/fragment_weather_0", lib.page.core.R.layout.fragment_weather);
      sKeys.put("layout/item_bg_spinner_0", lib.page.core.R.layout.item_bg_spinner);
      sKeys.put("layout/item_for_br_0", lib.page.core.R.layout.item_for_br);
      sKeys.put("layout/item_spinner_inner_0", lib.page.core.R.layout.item_spinner_inner);
      sKeys.put("layout/item_weather_daily_0", lib.page.core.R.layout.item_weather_daily);
      sKeys.put("layout/item_weather_hourly_0", lib.page.core.R.layout.item_weather_hourly);
      sKeys.put("layout/layout_adfit_native_full_0", lib.page.core.R.layout.layout_adfit_native_full);
      sKeys.put("layout/layout_admob_native_rect_0", lib.page.core.R.layout.layout_admob_native_rect);
      sKeys.put("layout/layout_adpie_banner_full_0", lib.page.core.R.layout.layout_adpie_banner_full);
      sKeys.put("layout/layout_adpie_native_full_0", lib.page.core.R.layout.layout_adpie_native_full);
      sKeys.put("layout/layout_album_item_0", lib.page.core.R.layout.layout_album_item);
      sKeys.put("layout/layout_aps_mrec_0", lib.page.core.R.layout.layout_aps_mrec);
      sKeys.put("layout/layout_camera_item_0", lib.page.core.R.layout.layout_camera_item);
      sKeys.put("layout/layout_gallery_photo_0", lib.page.core.R.layout.layout_gallery_photo);
      // This key belongs to the layout paired with constant 33, even though that constant's name
      // differs from the layout name.
      sKeys.put("layout/layout_lorrera_native_full_0", lib.page.core.R.layout.layout_lorrera_native_full);
      sKeys.put("layout/layout_paging_item_0", lib.page.core.R.layout.layout_paging_item);
      sKeys.put("layout/layout_photo_item_0", lib.page.core.R.layout.layout_photo_item);
      sKeys.put("layout/layout_placeholder_item_0", lib.page.core.R.layout.layout_placeholder_item);
      sKeys.put("layout/layout_pubmatic_320x480_mrec_0", lib.page.core.R.layout.layout_pubmatic_320x480_mrec);
      sKeys.put("layout/layout_pubmatic_mrec_0", lib.page.core.R.layout.layout_pubmatic_mrec);
      sKeys.put("layout/layout_pubmatic_native_full_0", lib.page.core.R.layout.layout_pubmatic_native_full);
      sKeys.put("layout/layout_pubnative_native_full_0", lib.page.core.R.layout.layout_pubnative_native_full);
      sKeys.put("layout/layout_rect_admob_0", lib.page.core.R.layout.layout_rect_admob);
      sKeys.put("layout/layout_rect_exelbid_n_0", lib.page.core.R.layout.layout_rect_exelbid_n);
      sKeys.put("layout/layout_rect_taboola_0", lib.page.core.R.layout.layout_rect_taboola);
      sKeys.put("layout/layout_saved_gallery_item_0", lib.page.core.R.layout.layout_saved_gallery_item);
      sKeys.put("layout/layout_taboola_320x480_mrec_0", lib.page.core.R.layout.layout_taboola_320x480_mrec);
      sKeys.put("layout/layout_tappx_mrec_full_0", lib.page.core.R.layout.layout_tappx_mrec_full);
      sKeys.put("layout/layout_yandex_mrec_full_0", lib.page.core.R.layout.layout_yandex_mrec_full);
      sKeys.put("layout/layout_yandex_native_full_0", lib.page.core.R.layout.layout_yandex_native_full);
      sKeys.put("layout/lib_core_card_image_0", lib.page.core.R.layout.lib_core_card_image);
      sKeys.put("layout/view_full_admob_type_a_0", lib.page.core.R.layout.view_full_admob_type_a);
      sKeys.put("layout/view_full_admob_type_b_0", lib.page.core.R.layout.view_full_admob_type_b);
      sKeys.put("layout/view_full_admob_type_c_0", lib.page.core.R.layout.view_full_admob_type_c);
      sKeys.put("layout/view_rect_aps_type_c_0", lib.page.core.R.layout.view_rect_aps_type_c);
      // Last of the 54 entries. This map is filled once, when InnerLayoutIdLookup is first
      // accessed on the first getLayoutId call, not when the outer class loads.
      sKeys.put("layout/view_rect_exelbid_type_c_0", lib.page.core.R.layout.view_rect_exelbid_type_c);
    }
  }
}
