/*
 * Builds the navigation directions used to leave the profile screen. Two destinations need no data
 * and are returned as plain ActionOnlyNavDirections that carry only an action id. The other five
 * each require a Driver, kept in a small map under the key "driver". A caller obtains one from a
 * static factory, may replace the driver with setDriver, and hands it to the navigation
 * controller, which reads getActionId and getArguments. The argument classes compare by action id
 * and driver, so two directions built from equal drivers are equal.
 */
package com.dalvetia.velorider.driver.ui.profile;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dalvetia.velorider.R;
import com.dalvetia.velorider.models.Driver;

import java.io.Serializable;
import java.util.HashMap;

public class ProfileFragmentDirections {
  /**
   * The private constructor keeps this class from being instantiated, so the static factory
   * methods are its only entry points.
   */
  private ProfileFragmentDirections() {
  }

  /**
   * No driver is passed here: the direction holds just the action id, and the settings profile
   * screen receives no arguments through it.
   */
  public static NavDirections actionNavigationProfileToSettingsProfileFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_profile_to_settingsProfileFragment);
  }

  /**
   * The driver goes straight to the private constructor, which throws IllegalArgumentException on
   * null, so a missing driver fails here rather than later during navigation.
   */
  public static ActionNavigationProfileToSettingsAccountFragment actionNavigationProfileToSettingsAccountFragment(
      Driver driver) {
    return new ActionNavigationProfileToSettingsAccountFragment(driver);
  }

  /**
   * Same contract as the account factory: a non-null driver is required, and null throws
   * IllegalArgumentException immediately.
   */
  public static ActionNavigationProfileToSettingsCarFragment actionNavigationProfileToSettingsCarFragment(
      Driver driver) {
    return new ActionNavigationProfileToSettingsCarFragment(driver);
  }

  public static ActionNavigationProfileToSettingsInsuranceFragment actionNavigationProfileToSettingsInsuranceFragment(
      Driver driver) {
    return new ActionNavigationProfileToSettingsInsuranceFragment(driver);
  }

  /**
   * The documents destination needs the same single Driver argument as the settings screens,
   * checked for null the same way.
   */
  public static ActionNavigationProfileToDocumentsFragment actionNavigationProfileToDocumentsFragment(
      Driver driver) {
    return new ActionNavigationProfileToDocumentsFragment(driver);
  }

  public static ActionNavigationProfileToSettingsFragment actionNavigationProfileToSettingsFragment(
      Driver driver) {
    return new ActionNavigationProfileToSettingsFragment(driver);
  }

  /**
   * Like the settings profile action, this returns an argument-free direction identified only by
   * its action id.
   */
  public static NavDirections actionNavigationProfileToMyQRFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_profile_to_MyQRFragment);
  }

  /**
   * Direction to the account settings screen, carrying one required Driver argument under the key
   * "driver".
   */
  public static class ActionNavigationProfileToSettingsAccountFragment implements NavDirections {
    /**
     * Raw map from argument name to value. The constructor always stores "driver" and nothing
     * removes it, so the key is present in every instance.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavigationProfileToSettingsAccountFragment(Driver driver) {
      if (driver == null) {
        throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("driver", driver);
    }

    /**
     * Replaces the stored driver and returns this instance so calls can be chained. Null is
     * rejected just as in the constructor, which keeps the stored driver non-null.
     */
    @SuppressWarnings("unchecked")
    public ActionNavigationProfileToSettingsAccountFragment setDriver(Driver driver) {
      if (driver == null) {
        throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("driver", driver);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_navigation_profile_to_settingsAccountFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changes a caller makes to the returned bundle
      // never reach the stored map.
      Bundle __result = new Bundle();
      if (arguments.containsKey("driver")) {
        Driver driver = (Driver) arguments.get("driver");
        // The storage method depends on Driver's declared type, not on the object. If Driver
        // implements Parcelable, putParcelable is used; otherwise, if it implements Serializable,
        // putSerializable is used. The receiving screen must read the value back with the matching
        // getter.
        if (Parcelable.class.isAssignableFrom(Driver.class) || driver == null) {
          __result.putParcelable("driver", Parcelable.class.cast(driver));
        } else if (Serializable.class.isAssignableFrom(Driver.class)) {
          __result.putSerializable("driver", Serializable.class.cast(driver));
        } else {
          // This is reached only when Driver implements neither interface, and it surfaces when
          // getArguments is called, not when the direction is built.
          throw new UnsupportedOperationException(Driver.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public Driver getDriver() {
      // The raw map forces this unchecked cast. The value is whatever the constructor or the last
      // setDriver call stored.
      return (Driver) arguments.get("driver");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigationProfileToSettingsAccountFragment that = (ActionNavigationProfileToSettingsAccountFragment) object;
      // Equality checks, in order, that both sides hold the "driver" key, that their drivers are
      // equal, and that their action ids match. The class check above already means the ids come
      // from the same constant.
      if (arguments.containsKey("driver") != that.arguments.containsKey("driver")) {
        return false;
      }
      // This is a null-safe comparison that delegates to Driver.equals, so equality is only as
      // fine-grained as that method.
      if (getDriver() != null ? !getDriver().equals(that.getDriver()) : that.getDriver() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The hash folds the driver hash and the action id with the factor 31. For a driver hash of
      // 5, result becomes 31*1+5 = 36, then 36*31 + actionId = 1116 + actionId.
      result = 31 * result + (getDriver() != null ? getDriver().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces text such as
      // ActionNavigationProfileToSettingsAccountFragment(actionId=<id>){driver=<Driver.toString()>},
      // so the driver's own toString decides how much detail appears.
      return "ActionNavigationProfileToSettingsAccountFragment(actionId=" + getActionId() + "){"
          + "driver=" + getDriver()
          + "}";
    }
  }

  /**
   * Direction to the car settings screen. Its storage, validation, bundling and equality follow
   * the account direction exactly; only the action id differs.
   */
  public static class ActionNavigationProfileToSettingsCarFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavigationProfileToSettingsCarFragment(Driver driver) {
      if (driver == null) {
        throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("driver", driver);
    }

    @SuppressWarnings("unchecked")
    public ActionNavigationProfileToSettingsCarFragment setDriver(Driver driver) {
      if (driver == null) {
        throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("driver", driver);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      // This id is the only field that separates this action from the other driver-carrying
      // actions in equals and hashCode.
      return R.id.action_navigation_profile_to_settingsCarFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("driver")) {
        Driver driver = (Driver) arguments.get("driver");
        // The Driver argument is written under "driver" as either Parcelable or Serializable,
        // decided by Driver's type; the car screen must read it back with the same key.
        if (Parcelable.class.isAssignableFrom(Driver.class) || driver == null) {
          __result.putParcelable("driver", Parcelable.class.cast(driver));
        } else if (Serializable.class.isAssignableFrom(Driver.class)) {
          __result.putSerializable("driver", Serializable.class.cast(driver));
        } else {
          throw new UnsupportedOperationException(Driver.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public Driver getDriver() {
      return (Driver) arguments.get("driver");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigationProfileToSettingsCarFragment that = (ActionNavigationProfileToSettingsCarFragment) object;
      if (arguments.containsKey("driver") != that.arguments.containsKey("driver")) {
        return false;
      }
      // Drivers are compared with Driver.equals, so two separately built but equal Driver objects
      // still give equal directions.
      if (getDriver() != null ? !getDriver().equals(that.getDriver()) : that.getDriver() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getDriver() != null ? getDriver().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationProfileToSettingsCarFragment(actionId=" + getActionId() + "){"
          + "driver=" + getDriver()
          + "}";
    }
  }

  /**
   * Direction to the insurance settings screen, carrying the same required Driver argument under
   * "driver".
   */
  public static class ActionNavigationProfileToSettingsInsuranceFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavigationProfileToSettingsInsuranceFragment(Driver driver) {
      if (driver == null) {
        throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("driver", driver);
    }

    @SuppressWarnings("unchecked")
    public ActionNavigationProfileToSettingsInsuranceFragment setDriver(Driver driver) {
      if (driver == null) {
        throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("driver", driver);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      // This fixed action id is combined with the driver in hashCode, so it keeps this action
      // apart from the car and account actions that hold the same driver.
      return R.id.action_navigation_profile_to_settingsInsuranceFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("driver")) {
        Driver driver = (Driver) arguments.get("driver");
        // This uses the same type-based choice between putParcelable and putSerializable; an
        // unsupported Driver type throws UnsupportedOperationException only at this point.
        if (Parcelable.class.isAssignableFrom(Driver.class) || driver == null) {
          __result.putParcelable("driver", Parcelable.class.cast(driver));
        } else if (Serializable.class.isAssignableFrom(Driver.class)) {
          __result.putSerializable("driver", Serializable.class.cast(driver));
        } else {
          throw new UnsupportedOperationException(Driver.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public Driver getDriver() {
      return (Driver) arguments.get("driver");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigationProfileToSettingsInsuranceFragment that = (ActionNavigationProfileToSettingsInsuranceFragment) object;
      if (arguments.containsKey("driver") != that.arguments.containsKey("driver")) {
        return false;
      }
      if (getDriver() != null ? !getDriver().equals(that.getDriver()) : that.getDriver() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Because getDriver is never null here, the 0 fallback is not used, and the hash equals
      // 31*(31 + driver hash) + actionId.
      result = 31 * result + (getDriver() != null ? getDriver().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationProfileToSettingsInsuranceFragment(actionId=" + getActionId() + "){"
          + "driver=" + getDriver()
          + "}";
    }
  }

  /**
   * Direction to the documents screen. It is structured like the settings directions and carries
   * one Driver under "driver".
   */
  public static class ActionNavigationProfileToDocumentsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavigationProfileToDocumentsFragment(Driver driver) {
      if (driver == null) {
        throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("driver", driver);
    }

    @SuppressWarnings("unchecked")
    public ActionNavigationProfileToDocumentsFragment setDriver(Driver driver) {
      if (driver == null) {
        throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the single "driver" entry; the map never holds more than this one key.
      this.arguments.put("driver", driver);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      // This is the action id the navigation controller receives for the documents destination.
      return R.id.action_navigation_profile_to_documentsFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("driver")) {
        Driver driver = (Driver) arguments.get("driver");
        // The bundle key "driver" must match the key the documents screen reads, and the value
        // type follows whichever interface Driver implements.
        if (Parcelable.class.isAssignableFrom(Driver.class) || driver == null) {
          __result.putParcelable("driver", Parcelable.class.cast(driver));
        } else if (Serializable.class.isAssignableFrom(Driver.class)) {
          __result.putSerializable("driver", Serializable.class.cast(driver));
        } else {
          throw new UnsupportedOperationException(Driver.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public Driver getDriver() {
      return (Driver) arguments.get("driver");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigationProfileToDocumentsFragment that = (ActionNavigationProfileToDocumentsFragment) object;
      if (arguments.containsKey("driver") != that.arguments.containsKey("driver")) {
        return false;
      }
      // A null-safe driver comparison; the action id is compared afterwards.
      if (getDriver() != null ? !getDriver().equals(that.getDriver()) : that.getDriver() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getDriver() != null ? getDriver().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationProfileToDocumentsFragment(actionId=" + getActionId() + "){"
          + "driver=" + getDriver()
          + "}";
    }
  }

  /**
   * Direction to the general settings screen, with the same single required Driver argument as the
   * other settings directions.
   */
  public static class ActionNavigationProfileToSettingsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavigationProfileToSettingsFragment(Driver driver) {
      if (driver == null) {
        throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("driver", driver);
    }

    @SuppressWarnings("unchecked")
    public ActionNavigationProfileToSettingsFragment setDriver(Driver driver) {
      if (driver == null) {
        throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
      }
      // Null is rejected before the put, so a failed call leaves the previously stored driver in
      // place.
      this.arguments.put("driver", driver);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      // This action id is what separates this direction from the profile, account and car settings
      // directions.
      return R.id.action_navigation_profile_to_settingsFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("driver")) {
        Driver driver = (Driver) arguments.get("driver");
        // Parcelable takes priority over Serializable when Driver implements both, because it is
        // tested first.
        if (Parcelable.class.isAssignableFrom(Driver.class) || driver == null) {
          __result.putParcelable("driver", Parcelable.class.cast(driver));
        } else if (Serializable.class.isAssignableFrom(Driver.class)) {
          __result.putSerializable("driver", Serializable.class.cast(driver));
        } else {
          throw new UnsupportedOperationException(Driver.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public Driver getDriver() {
      return (Driver) arguments.get("driver");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigationProfileToSettingsFragment that = (ActionNavigationProfileToSettingsFragment) object;
      if (arguments.containsKey("driver") != that.arguments.containsKey("driver")) {
        return false;
      }
      // Differing drivers make the directions unequal even though the action id matches.
      if (getDriver() != null ? !getDriver().equals(that.getDriver()) : that.getDriver() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The action id is added last, so two directions with equal drivers but different
      // destinations hash differently by exactly the difference of their ids.
      result = 31 * result + (getDriver() != null ? getDriver().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the class name, the numeric action id and the driver's toString. It is meant for
      // logging and is not read back anywhere.
      return "ActionNavigationProfileToSettingsFragment(actionId=" + getActionId() + "){"
          + "driver=" + getDriver()
          + "}";
    }
  }
}
