/*
 * Converts the single required "driver" argument of the documents screen between a navigation
 * Bundle and a typed object. fromBundle reads the Bundle entry and checks that it is present and
 * non-null, toBundle writes it back under the same key, and Builder creates or edits an instance
 * from a Driver or from an existing instance. Each construction path shown here stores a non-null
 * Driver in the private map, and equals, hashCode and toString depend only on that entry.
 */
package com.dalvetia.velorider.driver.fragments.documents;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.dalvetia.velorider.models.Driver;

import java.io.Serializable;
import java.util.HashMap;

public class DocumentsFragmentArgs implements NavArgs { private final HashMap arguments = new HashMap();private DocumentsFragmentArgs() {
}

@SuppressWarnings("unchecked")
private DocumentsFragmentArgs(HashMap argumentsMap) {
// The entries are copied, so later changes to the Builder's map after build() do not affect this
// instance.
this.arguments.putAll(argumentsMap);
}

@SuppressWarnings("unchecked")
@NonNull
public static DocumentsFragmentArgs fromBundle(@NonNull Bundle bundle) {
DocumentsFragmentArgs __result = new DocumentsFragmentArgs();
// The class loader must be set before bundle.get so that the Driver entry can be unmarshalled with
// the app's classes.
bundle.setClassLoader(DocumentsFragmentArgs.class.getClassLoader());
if (bundle.containsKey("driver")) {
// The check is made on the Driver class itself, so its result is the same for any bundle passed
// in.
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
// A missing key fails here and a null value fails above, so callers always receive an instance
// that holds a Driver.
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
// The Parcelable branch is tried first and is used when Driver implements both interfaces.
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
DocumentsFragmentArgs that = (DocumentsFragmentArgs)object; if (arguments.containsKey("driver") != that.arguments.containsKey("driver")) {
    return false;
}
// Key presence is checked first, then the Drivers are compared with Driver.equals.
if (getDriver() != null ? !getDriver().equals(that.getDriver()) : that.getDriver() != null) {
    return false;
}
return true ;

}

@Override
public int hashCode() {
int result = 1;
// Starting from 1, the result is 31 plus the Driver's hash; for example, a hash of 10 gives 41.
result = 31 * result + (getDriver() != null ? getDriver().hashCode() : 0);
return result;

}

@Override
public String toString() {
return "DocumentsFragmentArgs{"
+ "driver=" + getDriver()
+ "}";
}

public static class Builder {
private final HashMap arguments = new HashMap();
public Builder(@NonNull DocumentsFragmentArgs original) {
// Copying the map keeps the original arguments object unaffected by later setDriver calls on this
// Builder.
this.arguments.putAll(original.arguments);
}

@SuppressWarnings("unchecked")
public Builder(@NonNull Driver driver) {
// Null is rejected at run time because the @NonNull annotation alone does not stop a null from
// being passed.
if (driver == null) {
throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
}
this.arguments.put("driver", driver);
}

@NonNull
public DocumentsFragmentArgs build() {
DocumentsFragmentArgs result = new DocumentsFragmentArgs(arguments);
return result ;
}


@SuppressWarnings("unchecked")
@NonNull
public Builder setDriver(@NonNull Driver driver) {
if (driver == null) {
throw new IllegalArgumentException("Argument \"driver\" is marked as non-null but was passed a null value.");
}
this.arguments.put("driver", driver);
// Returning the Builder allows calls to be chained before build().
return this;
}

@SuppressWarnings("unchecked")
@Nullable
public Driver getDriver() {
return (Driver) arguments.get("driver");
}







}
}
