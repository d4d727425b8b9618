/*
 * Produces the navigation action from the company screen to the car screen, which carries a
 * required Driver. The static factory creates the action, setDriver can replace the Driver, and a
 * navigation controller that is given these directions reads getActionId and getArguments to move
 * between screens. Equality and hashing cover both the Driver and the action id.
 */
package com.dalvetia.velorider.driver.fragments.company;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.dalvetia.velorider.R;
import com.dalvetia.velorider.models.Driver;

import java.io.Serializable;
import java.util.HashMap;

public class CompanyFragmentDirections { private CompanyFragmentDirections() {
}


@NonNull
public static ActionCompanyFragmentToCarFragment actionCompanyFragmentToCarFragment(
@NonNull Driver driver) {
  // The constructor rejects null, so every action returned here already holds a Driver.
  return new ActionCompanyFragmentToCarFragment(driver);
}

public static class ActionCompanyFragmentToCarFragment implements NavDirections { private final HashMap arguments = new HashMap();
@SuppressWarnings("unchecked")
private ActionCompanyFragmentToCarFragment(@NonNull Driver driver) {
if (driver == null) {
    throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
}
this.arguments.put("driver", driver);
}

@SuppressWarnings("unchecked")
@NonNull
public ActionCompanyFragmentToCarFragment setDriver(@NonNull Driver driver) {
if (driver == null) {
throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
}
this.arguments.put("driver", driver);
return this;
}

@NonNull
@Override
@SuppressWarnings("unchecked")
public Bundle getArguments() {
// A new Bundle is built on each call, so changes a caller makes to it do not reach this action's
// map.
Bundle __result = new Bundle();
if (arguments.containsKey("driver")) {
Driver driver = (Driver) arguments.get("driver");
// If Driver is both Parcelable and Serializable, the Parcelable branch is taken.
if (Parcelable.class.isAssignableFrom(Driver.class) || driver == null) {
    __result.putParcelable("driver", (Parcelable) Parcelable.class.cast(driver));
} else if (Serializable.class.isAssignableFrom(Driver.class)) {
    __result.putSerializable("driver", (Serializable) Serializable.class.cast(driver));
} else {
    throw new UnsupportedOperationException(Driver.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
}
}
return __result ;
}

@SuppressWarnings("unchecked")
@Nullable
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
ActionCompanyFragmentToCarFragment that = (ActionCompanyFragmentToCarFragment)object; if (arguments.containsKey("driver") != that.arguments.containsKey("driver")) {
    return false;
}
if (getDriver() != null ? !getDriver().equals(that.getDriver()) : that.getDriver() != null) {
    return false;
}
// Two actions holding equal Drivers are still unequal if their action ids differ.
if (getActionId() != that.getActionId()) {
    return false;
}
return true ;

}

@Override
public int hashCode() {
int result = 1;
result = 31 * result + (getDriver() != null ? getDriver().hashCode() : 0);
// For example, a Driver hashing to 5 gives (31 + 5) * 31 + actionId, which is 1116 plus the id.
result = 31 * result + getActionId();
return result;

}

@Override
public String toString() {
return "ActionCompanyFragmentToCarFragment(actionId=" + getActionId() + "){"
+ "driver=" + getDriver()
+ "}";
}

@Override
public int getActionId() {
// This is a fixed resource id, so every instance of this class reports the same action.
return R.id.action_companyFragment_to_carFragment;

}

}



}
