/*
 * Converts the single required "driver" argument of the company screen between a navigation Bundle
 * and a typed object. fromBundle reads and checks the Bundle entry, toBundle writes it back under
 * the same "driver" key, and Builder creates or edits an instance from a Driver or from an
 * existing instance. Each construction path in this class stores a non-null Driver in the private
 * map, and equality, hashing and toString all depend on that one entry.
 */
package com.dalvetia.velorider.driver.fragments.company;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.dalvetia.velorider.models.Driver;

import java.io.Serializable;
import java.util.HashMap;

public class CompanyFragmentArgs implements NavArgs { private final HashMap arguments = new HashMap();private CompanyFragmentArgs() {
}

@SuppressWarnings("unchecked")
private CompanyFragmentArgs(HashMap argumentsMap) {
// The map is copied rather than kept, so a Builder that keeps changing its own map after build()
// does not change this instance.
this.arguments.putAll(argumentsMap);
}

@SuppressWarnings("unchecked")
@NonNull
public static CompanyFragmentArgs fromBundle(@NonNull Bundle bundle) {
CompanyFragmentArgs __result = new CompanyFragmentArgs();
// The class loader is set before any read so that the Bundle can unmarshal the app's Driver class
// from the entry below.
bundle.setClassLoader(CompanyFragmentArgs.class.getClassLoader());
if (bundle.containsKey("driver")) {
// This tests the Driver class, not the stored value, so it gives the same answer for every bundle.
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
// Both a missing key and a null value end in IllegalArgumentException, so fromBundle cannot return
// an instance without a Driver.
throw new IllegalArgumentException("Required argument \"driver\" is missing and does not have an android:defaultValue");
}
return __result ;

}

@SuppressWarnings("unchecked")
@Nullable
public Driver getDriver() {
return (Driver) arguments.get("driver");
}



@SuppressWarnings("unchecked")
@NonNull
public Bundle toBundle() {
Bundle __result = new Bundle();
if (arguments.containsKey("driver")) {
Driver driver = (Driver) arguments.get("driver");
// If Driver is both Parcelable and Serializable, this first branch is taken.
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

@Override
public boolean equals(Object object) {
if (this == object) {
    return true;
}
if (object == null || getClass() != object.getClass()) {
    return false;
}
CompanyFragmentArgs that = (CompanyFragmentArgs)object; if (arguments.containsKey("driver") != that.arguments.containsKey("driver")) {
    return false;
}
// Key presence is compared first, then the Drivers are compared with their own equals, so two
// instances holding equal Drivers are equal.
if (getDriver() != null ? !getDriver().equals(that.getDriver()) : that.getDriver() != null) {
    return false;
}
return true ;

}

@Override
public int hashCode() {
int result = 1;
// With one argument the hash is 31 plus the Driver's hash; for example, a Driver hashing to 5
// gives 36.
result = 31 * result + (getDriver() != null ? getDriver().hashCode() : 0);
return result;

}

@Override
public String toString() {
return "CompanyFragmentArgs{"
+ "driver=" + getDriver()
+ "}";
}

public static class Builder {
private final HashMap arguments = new HashMap();
public Builder(@NonNull CompanyFragmentArgs original) {
// Copies the original's map, so setDriver on this Builder leaves the original object unchanged.
this.arguments.putAll(original.arguments);
}

@SuppressWarnings("unchecked")
public Builder(@NonNull Driver driver) {
if (driver == null) {
throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
}
this.arguments.put("driver", driver);
}

@NonNull
public CompanyFragmentArgs build() {
CompanyFragmentArgs result = new CompanyFragmentArgs(arguments);
return result ;
}


@SuppressWarnings("unchecked")
@NonNull
public Builder setDriver(@NonNull Driver driver) {
if (driver == null) {
throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
}
this.arguments.put("driver", driver);
// Returns this so that setDriver calls can be chained before build().
return this;
}

@SuppressWarnings("unchecked")
@Nullable
public Driver getDriver() {
return (Driver) arguments.get("driver");
}







}
}
