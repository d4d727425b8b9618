/*
 * Describes the navigation from the car screen to the insurance screen. The factory method wraps a
 * required Driver in an action object that a NavController can take. That action pairs a fixed
 * action id with a Bundle built on demand in getArguments, using the same Parcelable-first rule as
 * the car screen's arguments. Equality and hashing cover both the driver and the action id.
 */
package com.dalvetia.velorider.driver.fragments.car;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dalvetia.velorider.R;
import com.dalvetia.velorider.models.Driver;

import java.io.Serializable;
import java.util.HashMap;

public class CarFragmentDirections {
  /**
   * The private constructor leaves the static factory as the only way to get an action.
   */
  private CarFragmentDirections() {
  }

  @NonNull
  public static ActionCarFragmentToInsuranceFragment actionCarFragmentToInsuranceFragment(
      Driver driver) {
    return new ActionCarFragmentToInsuranceFragment(driver);
  }

  public static class ActionCarFragmentToInsuranceFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Null is rejected here and in setDriver, so getDriver never returns null on an instance made
     * by this class.
     */
    private ActionCarFragmentToInsuranceFragment(Driver driver) {
      if (driver == null) {
        throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("driver", driver);
    }

    @NonNull
    public ActionCarFragmentToInsuranceFragment setDriver(Driver driver) {
      if (driver == null) {
        throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("driver", driver);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so a driver set after an earlier call shows up in the
      // next result.
      Bundle __result = new Bundle();
      if (arguments.containsKey("driver")) {
        Driver driver = (Driver) arguments.get("driver");
        // A null value goes to putParcelable because casting null never throws; otherwise
        // Parcelable is preferred over Serializable.
        if (Parcelable.class.isAssignableFrom(Driver.class) || driver == null) {
          __result.putParcelable("driver", (Parcelable) Parcelable.class.cast(driver));
        } else if (Serializable.class.isAssignableFrom(Driver.class)) {
          __result.putSerializable("driver", (Serializable) Serializable.class.cast(driver));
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
      ActionCarFragmentToInsuranceFragment that = (ActionCarFragmentToInsuranceFragment) object;
      if (arguments.containsKey("driver") != that.arguments.containsKey("driver")) {
        return false;
      }
      if (getDriver() != null ? !getDriver().equals(that.getDriver()) : that.getDriver() != null) {
        return false;
      }
      // The action id is fixed per class, so in practice two actions of this class are equal
      // exactly when their drivers are equal.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getDriver() != null ? getDriver().hashCode() : 0);
      // For a driver whose hash is 7 and an action id A, the result is 31 * (31 + 7) + A = 1178 +
      // A.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCarFragmentToInsuranceFragment(actionId=" + getActionId() + "){"
          + "driver=" + getDriver()
          + "}";
    }

    @Override
    public int getActionId() {
      // This is the id of the navigation action that takes the car screen to the insurance screen.
      return R.id.action_carFragment_to_insuranceFragment;
    }
  }
}
