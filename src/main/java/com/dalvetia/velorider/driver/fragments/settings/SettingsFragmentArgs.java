/*
 * Holds the required Driver argument for the settings screen in a map under the key "driver".
 * fromBundle validates and unpacks a Bundle, and toBundle packs the value back. Builder makes an
 * instance from a Driver, or copies an existing one, before build. Each entry point that accepts a
 * Driver throws IllegalArgumentException on null.
 */
package com.dalvetia.velorider.driver.fragments.settings;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.dalvetia.velorider.models.Driver;

import java.io.Serializable;
import java.util.HashMap;

public class SettingsFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name; only "driver" is ever put into it.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used only by fromBundle, which fills the map after checking the Bundle.
     */
    private SettingsFragmentArgs() {
    }

    private SettingsFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    public static SettingsFragmentArgs fromBundle(Bundle bundle) {
        SettingsFragmentArgs settingsFragmentArgs = new SettingsFragmentArgs();
        // Setting the loader first lets the Bundle find the Driver class when its parcel is read.
        bundle.setClassLoader(SettingsFragmentArgs.class.getClassLoader());
        // A missing key fails here, since there is no default value to fall back on.
        if (!bundle.containsKey("driver")) {
            throw new IllegalArgumentException("Required argument \"driver\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(Driver.class) || Serializable.class.isAssignableFrom(Driver.class)) {
            // Bundle.get returns the stored object, and the cast assumes the value under "driver"
            // is a Driver.
            Driver driver = (Driver) bundle.get("driver");
            if (driver != null) {
                settingsFragmentArgs.arguments.put("driver", driver);
                return settingsFragmentArgs;
            }
            // Reached when the key exists but maps to null.
            throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
        } else {
            throw new UnsupportedOperationException(Driver.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
    }

    public Driver getDriver() {
        return (Driver) this.arguments.get("driver");
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("driver")) {
            Driver driver = (Driver) this.arguments.get("driver");
            // Writes with putParcelable when Driver is Parcelable, otherwise with putSerializable.
            // An args map without the key yields an empty Bundle.
            if (Parcelable.class.isAssignableFrom(Driver.class) || driver == null) {
                bundle.putParcelable("driver", (Parcelable) Parcelable.class.cast(driver));
            } else if (Serializable.class.isAssignableFrom(Driver.class)) {
                bundle.putSerializable("driver", (Serializable) Serializable.class.cast(driver));
            } else {
                throw new UnsupportedOperationException(Driver.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SettingsFragmentArgs settingsFragmentArgs = (SettingsFragmentArgs) obj;
        // The result is false when one side has the key and the other does not, even if both
        // getDriver calls return null.
        if (this.arguments.containsKey("driver") != settingsFragmentArgs.arguments.containsKey("driver")) {
            return false;
        }
        if (getDriver() == null ? settingsFragmentArgs.getDriver() == null : getDriver().equals(settingsFragmentArgs.getDriver())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Example: a driver whose hashCode is 10 gives 41, and without a driver the result is 31.
        return 31 + (getDriver() != null ? getDriver().hashCode() : 0);
    }

    public String toString() {
        return "SettingsFragmentArgs{driver=" + getDriver() + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(SettingsFragmentArgs settingsFragmentArgs) {
            // Starts from a copy of the existing arguments, so setDriver can replace the driver
            // without touching the source instance.
            this.arguments.putAll(settingsFragmentArgs.arguments);
        }

        public Builder(Driver driver) {
            if (driver != null) {
                this.arguments.put("driver", driver);
                return;
            }
            throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
        }

        public SettingsFragmentArgs build() {
            // The new instance copies this map, so later changes to the builder do not reach it.
            return new SettingsFragmentArgs(this.arguments);
        }

        public Builder setDriver(Driver driver) {
            if (driver != null) {
                this.arguments.put("driver", driver);
                return this;
            }
            throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
        }

        public Driver getDriver() {
            return (Driver) this.arguments.get("driver");
        }
    }
}
