/*
 * Carries the one required Driver argument for the profile screen, kept in a map under the key
 * "driver". fromBundle reads and checks it from a Bundle, and toBundle writes it back. Builder
 * creates or copies an instance before build. Each entry point that accepts a Driver rejects null.
 */
package com.dalvetia.velorider.driver.fragments.profile;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.dalvetia.velorider.models.Driver;

import java.io.Serializable;
import java.util.HashMap;

public class ProfileFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name. Only "driver" is ever stored in it, and equals, hashCode and
     * toString read it through getDriver.
     */
    private final HashMap arguments = new HashMap();

    private ProfileFragmentArgs() {
    }

    /**
     * Copies the builder's entries, so later setDriver calls on that Builder do not change an
     * instance already built.
     */
    private ProfileFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    public static ProfileFragmentArgs fromBundle(Bundle bundle) {
        ProfileFragmentArgs profileFragmentArgs = new ProfileFragmentArgs();
        // The class loader is set before reading so the Bundle can rebuild the Driver object when
        // it unparcels its contents.
        bundle.setClassLoader(ProfileFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("driver")) {
            throw new IllegalArgumentException("Required argument \"driver\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(Driver.class) || Serializable.class.isAssignableFrom(Driver.class)) {
            Driver driver = (Driver) bundle.get("driver");
            if (driver != null) {
                profileFragmentArgs.arguments.put("driver", driver);
                return profileFragmentArgs;
            }
            // A key present with a null value is rejected just as a missing key is, though with a
            // different message.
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
            // Parcelable is tried first. A null driver also goes through putParcelable, since
            // casting null succeeds for either interface.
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
        ProfileFragmentArgs profileFragmentArgs = (ProfileFragmentArgs) obj;
        // An instance without the key is not equal to one holding the key, even when getDriver
        // returns null for both.
        if (this.arguments.containsKey("driver") != profileFragmentArgs.arguments.containsKey("driver")) {
            return false;
        }
        if (getDriver() == null ? profileFragmentArgs.getDriver() == null : getDriver().equals(profileFragmentArgs.getDriver())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Example: a driver hashing to 5 gives 36, and no driver gives 31.
        return 31 + (getDriver() != null ? getDriver().hashCode() : 0);
    }

    public String toString() {
        return "ProfileFragmentArgs{driver=" + getDriver() + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(ProfileFragmentArgs profileFragmentArgs) {
            // Copies the map so edits on this builder leave the source arguments unchanged.
            this.arguments.putAll(profileFragmentArgs.arguments);
        }

        public Builder(Driver driver) {
            if (driver != null) {
                this.arguments.put("driver", driver);
                return;
            }
            throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
        }

        public ProfileFragmentArgs build() {
            return new ProfileFragmentArgs(this.arguments);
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
