/*
 * Builds the navigation action from the profile screen to the company screen, carrying a required
 * non-null Driver. The static factory is the only way to create the action. Once navigation uses
 * the action, the navigation library reads getActionId and getArguments to pick the destination
 * and pass the driver under the key "driver".
 */
package com.dalvetia.velorider.driver.fragments.profile;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.dalvetia.velorider.R;
import com.dalvetia.velorider.models.Driver;

import java.io.Serializable;
import java.util.HashMap;

public class ProfileFragmentDirections {
    /**
     * Private constructor keeps the class a holder of its static factory only.
     */
    private ProfileFragmentDirections() {
    }

    public static ActionProfileFragmentToCompanyFragment actionProfileFragmentToCompanyFragment(Driver driver) {
        return new ActionProfileFragmentToCompanyFragment(driver);
    }

    public static class ActionProfileFragmentToCompanyFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Private, so instances come only from actionProfileFragmentToCompanyFragment. A null
         * driver throws here at once rather than later, when the Bundle is built.
         */
        private ActionProfileFragmentToCompanyFragment(Driver driver) {
            if (driver != null) {
                this.arguments.put("driver", driver);
                return;
            }
            throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
        }

        public ActionProfileFragmentToCompanyFragment setDriver(Driver driver) {
            if (driver != null) {
                this.arguments.put("driver", driver);
                return this;
            }
            throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
        }

        /**
         * Fixed resource id of the action, so every instance of this class returns the same value.
         */
        public int getActionId() {
            return R.id.action_profileFragment_to_companyFragment;
        }

        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("driver")) {
                Driver driver = (Driver) this.arguments.get("driver");
                // Parcelable is tried first and Serializable second. A null value would go through
                // putParcelable, though the constructor and setter keep null from being stored.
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

        public Driver getDriver() {
            return (Driver) this.arguments.get("driver");
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionProfileFragmentToCompanyFragment actionProfileFragmentToCompanyFragment = (ActionProfileFragmentToCompanyFragment) obj;
            // Key presence is checked before the value, so an instance lacking the key is not
            // equal to one holding it.
            if (this.arguments.containsKey("driver") != actionProfileFragmentToCompanyFragment.arguments.containsKey("driver")) {
                return false;
            }
            if (getDriver() == null ? actionProfileFragmentToCompanyFragment.getDriver() == null : getDriver().equals(actionProfileFragmentToCompanyFragment.getDriver())) {
                // The drivers match, so the result rests on the action id, which is the same for
                // every instance of this class.
                return getActionId() == actionProfileFragmentToCompanyFragment.getActionId();
            }
            return false;
        }

        public int hashCode() {
            // Example: a driver hashing to 0 gives (0 + 31) * 31 = 961, plus the action id.
            return (((getDriver() != null ? getDriver().hashCode() : 0) + 31) * 31) + getActionId();
        }

        public String toString() {
            return "ActionProfileFragmentToCompanyFragment(actionId=" + getActionId() + "){driver=" + getDriver() + "}";
        }
    }
}
