/*
 * Maps layout resource ids and view tags to the binding class for each of twenty layouts, and maps
 * binding variable ids to names. getDataBinder turns an R.layout id into a private local id
 * through INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag names the same layout, and
 * then constructs the matching binding. getLayoutId goes the other way, from a tag to an R.layout
 * id through InnerLayoutIdLookup. The three static tables are filled once in static initialisers
 * and are only read by the methods here. When a layout is added or renamed, each tag string,
 * layout id and local constant must be kept in step across all of them.
 */
package com.dalvetia.velorider;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvetia.velorider.databinding.ActivityAddressSelectionBindingImpl;
import com.dalvetia.velorider.databinding.ActivityCompanySelectionBindingImpl;
import com.dalvetia.velorider.databinding.ActivityLanguageSelectionBindingImpl;
import com.dalvetia.velorider.databinding.ActivityLiveBarcodeBindingImpl;
import com.dalvetia.velorider.databinding.ActivityOnboardingBindingImpl;
import com.dalvetia.velorider.databinding.CanceledRidesFragmentBindingImpl;
import com.dalvetia.velorider.databinding.CompletedRidesFragmentBindingImpl;
import com.dalvetia.velorider.databinding.DocumentsFragmentBindingImpl;
import com.dalvetia.velorider.databinding.FragmentCarBindingImpl;
import com.dalvetia.velorider.databinding.FragmentCompanyBindingImpl;
import com.dalvetia.velorider.databinding.FragmentHomeBindingImpl;
import com.dalvetia.velorider.databinding.FragmentInsuranceBindingImpl;
import com.dalvetia.velorider.databinding.FragmentNotificationsBindingImpl;
import com.dalvetia.velorider.databinding.FragmentPermissionsBindingImpl;
import com.dalvetia.velorider.databinding.FragmentProfileBindingImpl;
import com.dalvetia.velorider.databinding.MyqrFragmentBindingImpl;
import com.dalvetia.velorider.databinding.ProfileFragmentBindingImpl;
import com.dalvetia.velorider.databinding.RideLaterFragmentBindingImpl;
import com.dalvetia.velorider.databinding.RideNowFragmentBindingImpl;
import com.dalvetia.velorider.databinding.ScheduledRidesFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The local ids 1 to 20 below only number the switch cases in getDataBinder and are not resource
 * ids. None of them is 0, because 0 is the value the lookup returns when a layout is not found.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYADDRESSSELECTION = 1;

  private static final int LAYOUT_ACTIVITYCOMPANYSELECTION = 2;

  private static final int LAYOUT_ACTIVITYLANGUAGESELECTION = 3;

  private static final int LAYOUT_ACTIVITYLIVEBARCODE = 4;

  private static final int LAYOUT_ACTIVITYONBOARDING = 5;

  private static final int LAYOUT_CANCELEDRIDESFRAGMENT = 6;

  private static final int LAYOUT_COMPLETEDRIDESFRAGMENT = 7;

  private static final int LAYOUT_DOCUMENTSFRAGMENT = 8;

  private static final int LAYOUT_FRAGMENTCAR = 9;

  private static final int LAYOUT_FRAGMENTCOMPANY = 10;

  private static final int LAYOUT_FRAGMENTHOME = 11;

  private static final int LAYOUT_FRAGMENTINSURANCE = 12;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONS = 13;

  private static final int LAYOUT_FRAGMENTPERMISSIONS = 14;

  private static final int LAYOUT_FRAGMENTPROFILE = 15;

  private static final int LAYOUT_MYQRFRAGMENT = 16;

  private static final int LAYOUT_PROFILEFRAGMENT = 17;

  private static final int LAYOUT_RIDELATERFRAGMENT = 18;

  private static final int LAYOUT_RIDENOWFRAGMENT = 19;

  private static final int LAYOUT_SCHEDULEDRIDESFRAGMENT = 20;

  /**
   * Keyed by R.layout id and valued by the local constants; the capacity of 20 matches the twenty
   * puts below. If a layout is missing here, getDataBinder returns null for it rather than
   * throwing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // The order of these puts does not matter. Each key is a distinct layout resource, and a
    // repeated key would overwrite the earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address_selection, LAYOUT_ACTIVITYADDRESSSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_company_selection, LAYOUT_ACTIVITYCOMPANYSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language_selection, LAYOUT_ACTIVITYLANGUAGESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_barcode, LAYOUT_ACTIVITYLIVEBARCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.canceled_rides_fragment, LAYOUT_CANCELEDRIDESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.completed_rides_fragment, LAYOUT_COMPLETEDRIDESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.documents_fragment, LAYOUT_DOCUMENTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_car, LAYOUT_FRAGMENTCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_company, LAYOUT_FRAGMENTCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_insurance, LAYOUT_FRAGMENTINSURANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notifications, LAYOUT_FRAGMENTNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_permissions, LAYOUT_FRAGMENTPERMISSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.myqr_fragment, LAYOUT_MYQRFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_fragment, LAYOUT_PROFILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_later_fragment, LAYOUT_RIDELATERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_now_fragment, LAYOUT_RIDENOWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scheduled_rides_fragment, LAYOUT_SCHEDULEDRIDESFRAGMENT);
  }

  /**
   * Builds the binding for a single root view. The layout id is first narrowed to a local case,
   * and the view tag is then checked against the expected string before that layout's binding
   * class is constructed. A view whose tag names another layout is therefore rejected instead of
   * being bound with the wrong fields.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a key it lacks. For example, R.layout.fragment_car yields 9,
    // while any layout not registered above yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts skip to the final null return without reading the view, so a missing tag is
    // an error only for known layouts.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is required before any case is chosen, so a known layout whose root has no tag
      // throws here rather than with the more specific message of its case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with equals, so it must match exactly, including the trailing
      // _0; a tag of any other type or text fails. Trace for local id 9: the tag
      // "layout/fragment_car_0" builds FragmentCarBindingImpl, and any other tag throws
      // IllegalArgumentException naming fragment_car and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDRESSSELECTION: {
          if ("layout/activity_address_selection_0".equals(tag)) {
            return new ActivityAddressSelectionBindingImpl(component, view);
          }
          // Thrown when the layout is known but the tag disagrees; the message includes the
          // received tag so it is clear what the view carried instead.
          throw new IllegalArgumentException("The tag for activity_address_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPANYSELECTION: {
          if ("layout/activity_company_selection_0".equals(tag)) {
            return new ActivityCompanySelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_company_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLANGUAGESELECTION: {
          if ("layout/activity_language_selection_0".equals(tag)) {
            return new ActivityLanguageSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_language_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEBARCODE: {
          if ("layout/activity_live_barcode_0".equals(tag)) {
            return new ActivityLiveBarcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_barcode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARDING: {
          if ("layout/activity_onboarding_0".equals(tag)) {
            return new ActivityOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_CANCELEDRIDESFRAGMENT: {
          if ("layout/canceled_rides_fragment_0".equals(tag)) {
            return new CanceledRidesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for canceled_rides_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPLETEDRIDESFRAGMENT: {
          if ("layout/completed_rides_fragment_0".equals(tag)) {
            return new CompletedRidesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for completed_rides_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCUMENTSFRAGMENT: {
          if ("layout/documents_fragment_0".equals(tag)) {
            return new DocumentsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for documents_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAR: {
          if ("layout/fragment_car_0".equals(tag)) {
            return new FragmentCarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_car is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPANY: {
          if ("layout/fragment_company_0".equals(tag)) {
            return new FragmentCompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_company is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINSURANCE: {
          if ("layout/fragment_insurance_0".equals(tag)) {
            return new FragmentInsuranceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_insurance is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONS: {
          if ("layout/fragment_notifications_0".equals(tag)) {
            return new FragmentNotificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERMISSIONS: {
          if ("layout/fragment_permissions_0".equals(tag)) {
            return new FragmentPermissionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_permissions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_MYQRFRAGMENT: {
          if ("layout/myqr_fragment_0".equals(tag)) {
            return new MyqrFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for myqr_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEFRAGMENT: {
          if ("layout/profile_fragment_0".equals(tag)) {
            return new ProfileFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_RIDELATERFRAGMENT: {
          if ("layout/ride_later_fragment_0".equals(tag)) {
            return new RideLaterFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ride_later_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_RIDENOWFRAGMENT: {
          if ("layout/ride_now_fragment_0".equals(tag)) {
            return new RideNowFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ride_now_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEDRIDESFRAGMENT: {
          if ("layout/scheduled_rides_fragment_0".equals(tag)) {
            return new ScheduledRidesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scheduled_rides_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layout id absent from INTERNAL_LAYOUT_ID_LOOKUP, since every case in the
    // switch either returns or throws.
    return null;
  }

  /**
   * Variant for bindings that span several root views. It applies the same id lookup and null-tag
   * check as the single-view method, but reads the tag from the first view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before the lookup, so the index views[0] below always
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so once the tag check passes, the method falls through to return
      // null for every layout id.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check: it turns a tag string such as "layout/ride_now_fragment_0" into
   * R.layout.ride_now_fragment. A null tag and an unknown tag both give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null on a miss, so the result is held as an Integer and checked before
    // unboxing; unboxing null directly would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a BR id; for example, 3 gives "carViewModel". Ids outside 0 to
   * 11 give null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on each call. The list holds a fresh mapper from the
   * data-binding base adapters library, which the framework consults alongside this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Mirrors the BR constants. Each key and name here must equal the matching BR field, or
   * convertBrIdToString reports the wrong name.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 12 covers ids 0 to 11.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "CompletedViewModel");
      sKeys.put(2, "canceledRideViewModel");
      sKeys.put(3, "carViewModel");
      sKeys.put(4, "companyViewModel");
      sKeys.put(5, "documentsViewModel");
      sKeys.put(6, "insuranceViewModel");
      sKeys.put(7, "profileViewModel");
      sKeys.put(8, "rideLaterViewModel");
      sKeys.put(9, "rideNowViewModel");
      sKeys.put(10, "scheduledRidesViewModel");
      sKeys.put(11, "viewModel");
    }
  }

  /**
   * Keyed by the same exact tag strings that the single-view getDataBinder compares against. If
   * one side is edited without the other, getLayoutId and getDataBinder stop agreeing about a
   * layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A capacity of 20 gives one entry per layout, matching INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      sKeys.put("layout/activity_address_selection_0", R.layout.activity_address_selection);
      sKeys.put("layout/activity_company_selection_0", R.layout.activity_company_selection);
      sKeys.put("layout/activity_language_selection_0", R.layout.activity_language_selection);
      sKeys.put("layout/activity_live_barcode_0", R.layout.activity_live_barcode);
      sKeys.put("layout/activity_onboarding_0", R.layout.activity_onboarding);
      sKeys.put("layout/canceled_rides_fragment_0", R.layout.canceled_rides_fragment);
      sKeys.put("layout/completed_rides_fragment_0", R.layout.completed_rides_fragment);
      sKeys.put("layout/documents_fragment_0", R.layout.documents_fragment);
      sKeys.put("layout/fragment_car_0", R.layout.fragment_car);
      sKeys.put("layout/fragment_company_0", R.layout.fragment_company);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_insurance_0", R.layout.fragment_insurance);
      sKeys.put("layout/fragment_notifications_0", R.layout.fragment_notifications);
      sKeys.put("layout/fragment_permissions_0", R.layout.fragment_permissions);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/myqr_fragment_0", R.layout.myqr_fragment);
      sKeys.put("layout/profile_fragment_0", R.layout.profile_fragment);
      sKeys.put("layout/ride_later_fragment_0", R.layout.ride_later_fragment);
      sKeys.put("layout/ride_now_fragment_0", R.layout.ride_now_fragment);
      sKeys.put("layout/scheduled_rides_fragment_0", R.layout.scheduled_rides_fragment);
    }
  }
}
