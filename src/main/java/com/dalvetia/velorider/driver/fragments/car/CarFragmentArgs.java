/*
 * Carries the one required Driver argument for the car screen, converting between a Bundle and a
 * map keyed by "driver". fromBundle checks and reads an incoming bundle, toBundle writes the value
 * back, and Builder makes new instances with the same null checks. Every path that fills the map
 * rejects a missing or null driver, so getDriver returns non-null on instances made here.
 */
package com.dalvetia.velorider.driver.fragments.car;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.dalvetia.velorider.models.Driver;

import java.io.Serializable;
import java.util.HashMap;

public class CarFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value; equals and toBundle test whether the key is present, not
   * only its value.
   */
  private final HashMap arguments = new HashMap();

  private CarFragmentArgs() {
  }

  private CarFragmentArgs(HashMap argumentsMap) {
    // Copies the map so later changes to a Builder do not reach this instance; the Driver object
    // itself is shared.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static CarFragmentArgs fromBundle(Bundle bundle) {
    CarFragmentArgs __result = new CarFragmentArgs();
    // Gives the bundle this class's loader so it can find the Driver class when it unpacks the
    // stored value.
    bundle.setClassLoader(CarFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("driver")) {
      // The check is on the Driver class, not the value, so it gives the same answer on every
      // call. A Driver type that is neither Parcelable nor Serializable fails here even when a
      // value is present.
      if (Parcelable.class.isAssignableFrom(Driver.class) || Serializable.class.isAssignableFrom(Driver.class)) {
        Driver driver = (Driver) bundle.get("driver");
        if (driver == null) {
          throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("driver", driver);
      } else {
        throw new UnsupportedOperationException(Driver.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"driver\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public Driver getDriver() {
    return (Driver) arguments.get("driver");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("driver")) {
      Driver driver = (Driver) arguments.get("driver");
      // A null value also goes through putParcelable, because casting null never throws. When
      // Driver implements both interfaces, Parcelable is chosen over Serializable.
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

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CarFragmentArgs that = (CarFragmentArgs) object;
    // Key presence is compared first, so an instance without the key never equals one that has it.
    if (arguments.containsKey("driver") != that.arguments.containsKey("driver")) {
      return false;
    }
    if (getDriver() != null ? !getDriver().equals(that.getDriver()) : that.getDriver() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For a driver whose hashCode is 7 this gives 31 * 1 + 7 = 38, and a null driver gives 31.
    result = 31 * result + (getDriver() != null ? getDriver().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CarFragmentArgs{"
        + "driver=" + getDriver()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(CarFragmentArgs original) {
      // Copies the existing arguments so build can produce a changed copy without touching
      // original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(Driver driver) {
      if (driver == null) {
        throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("driver", driver);
    }

    public CarFragmentArgs build() {
      CarFragmentArgs result = new CarFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setDriver(Driver driver) {
      if (driver == null) {
        throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("driver", driver);
      return this;
    }

    public Driver getDriver() {
      return (Driver) arguments.get("driver");
    }
  }
}
