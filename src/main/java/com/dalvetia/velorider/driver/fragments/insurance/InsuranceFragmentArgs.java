/*
 * Converts the single required "driver" argument of the insurance screen between a navigation
 * Bundle and a typed object. fromBundle reads and checks the Bundle entry, toBundle writes it back
 * under the same key, and Builder creates or edits an instance from a Driver or from an existing
 * instance. Each construction path in this class puts a non-null Driver into the private map, and
 * equals, hashCode and toString are based only on that entry.
 */
package com.dalvetia.velorider.driver.fragments.insurance;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.dalvetia.velorider.models.Driver;

import java.io.Serializable;
import java.util.HashMap;

public class InsuranceFragmentArgs implements NavArgs { private final HashMap arguments = new HashMap();private InsuranceFragmentArgs() {
}

@SuppressWarnings("unchecked")
private InsuranceFragmentArgs(HashMap argumentsMap) {
// The map is copied, so a Builder that is changed after build() leaves this instance as it was.
this.arguments.putAll(argumentsMap);
}

@SuppressWarnings("unchecked")
@NonNull
public static InsuranceFragmentArgs fromBundle(@NonNull Bundle bundle) {
InsuranceFragmentArgs __result = new InsuranceFragmentArgs();
// Setting the class loader first lets the Bundle resolve the Driver class when the entry is read
// below.
bundle.setClassLoader(InsuranceFragmentArgs.class.getClassLoader());
if (bundle.containsKey("driver")) {
// The test is on Driver's type, not on the value, so every bundle either passes or fails it the
// same way.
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
// A missing key and a null value both throw IllegalArgumentException, so a successful return
// always carries a Driver.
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
// When Driver implements both Parcelable and Serializable, it is stored through putParcelable.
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
InsuranceFragmentArgs that = (InsuranceFragmentArgs)object; if (arguments.containsKey("driver") != that.arguments.containsKey("driver")) {
    return false;
}
// The maps must agree on whether "driver" is present, and then the Drivers are compared with their
// own equals.
if (getDriver() != null ? !getDriver().equals(that.getDriver()) : that.getDriver() != null) {
    return false;
}
return true ;

}

@Override
public int hashCode() {
int result = 1;
// The hash is 31 plus the Driver's hash; for example, a Driver hashing to 7 gives 38.
result = 31 * result + (getDriver() != null ? getDriver().hashCode() : 0);
return result;

}

@Override
public String toString() {
return "InsuranceFragmentArgs{"
+ "driver=" + getDriver()
+ "}";
}

public static class Builder {
private final HashMap arguments = new HashMap();
public Builder(@NonNull InsuranceFragmentArgs original) {
// Copies the entries so that later setDriver calls on this Builder leave the original instance
// unchanged.
this.arguments.putAll(original.arguments);
}

@SuppressWarnings("unchecked")
public Builder(@NonNull Driver driver) {
// The annotation is not enforced at run time, so a null Driver is rejected here explicitly, as it
// is in setDriver.
if (driver == null) {
throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
}
this.arguments.put("driver", driver);
}

@NonNull
public InsuranceFragmentArgs build() {
InsuranceFragmentArgs result = new InsuranceFragmentArgs(arguments);
return result ;
}


@SuppressWarnings("unchecked")
@NonNull
public Builder setDriver(@NonNull Driver driver) {
if (driver == null) {
throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
}
this.arguments.put("driver", driver);
// Returns this so that calls can be chained before build().
return this;
}

@SuppressWarnings("unchecked")
@Nullable
public Driver getDriver() {
return (Driver) arguments.get("driver");
}







}
}
