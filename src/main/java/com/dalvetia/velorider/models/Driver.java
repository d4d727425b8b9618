/*
 * Holds one driver's profile, vehicle and document-image data as public mutable fields, each also
 * reachable through a plain getter and setter. A Driver can be handed between Android components
 * as a Parcelable. writeToParcel appends a chosen set of fields in a fixed sequence, and CREATOR
 * passes the Parcel to the protected constructor, which reads the same fields back in the same
 * sequence. Parcel entries carry no names, so the write list and the read list must be changed
 * together whenever a field is added, removed or moved. Getters and setters do no checks or
 * copies, so callers share the stored references.
 */
package com.dalvetia.velorider.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Driver implements Parcelable {

    /**
     * Each name in this list is a String with no initializer, so a Driver made with new Driver()
     * starts with all of them null. The fields are public, so code can read and assign them
     * directly without going through the setters.
     */
    public String account_type, address, address_city, address_state, address_zip, state, car_category, car_color,
            car_company, car_model, car_reg_number, car_registration_imageURL,
            car_year, company_type,
            date_of_birth, driver_LIC_imageURL, driver_license_number, email_id, first_name,
            gender, hack_LIC_imageURL, last_name,
            license_plat_number, policy_number, profile_image_url,
            profile_status_message, ssn, taxID, insurance_company,
            vin_number, tlc_vehicle_lic_imageURL, insurance_cert_imageURL, dmv_vehicle_reg_imageURL,
            commercial_vehicle_reg_imageURL, tlc_for_hire_vehicle_permit_imageURL;
    /**
     * These Strings are also parceled, each at its own position in writeToParcel. Like the list
     * above, they start null and are never validated.
     */
    public String id;
    public String trip_id;
    public String device_id;
    public String phone;
    public String role;
    public String driver_company_id;
    public String licenseState;

    public String getDriver_code() {
        return driver_code;
    }

    public void setDriver_code(String driver_code) {
        this.driver_code = driver_code;
    }

    /**
     * driver_code is parceled between device_id and phone. Moving it in only one of writeToParcel
     * or the Parcel constructor shifts every later value.
     */
    public String driver_code;
    /**
     * Starts null on a Driver made with new Driver(). The Parcel constructor always assigns a
     * fresh ArrayList before filling it, so a Driver rebuilt from a Parcel never has a null
     * languages or companies list.
     */
    public ArrayList<String> languages;

    /**
     * These accessors return or replace the field as is. tlc_vehicle_lic_imageURL and
     * insurance_cert_imageURL are parceled, while the dmv, commercial and for-hire permit URLs are
     * not read by the Parcel constructor and are null on a Driver rebuilt from a Parcel.
     */
    public String getTlc_vehicle_lic_imageURL() {
        return tlc_vehicle_lic_imageURL;
    }

    public void setTlc_vehicle_lic_imageURL(String tlc_vehicle_lic_imageURL) {
        this.tlc_vehicle_lic_imageURL = tlc_vehicle_lic_imageURL;
    }

    public String getDmv_vehicle_reg_imageURL() {
        return dmv_vehicle_reg_imageURL;
    }

    public void setDmv_vehicle_reg_imageURL(String dmv_vehicle_reg_imageURL) {
        this.dmv_vehicle_reg_imageURL = dmv_vehicle_reg_imageURL;
    }

    public String getCommercial_vehicle_reg_imageURL() {
        return commercial_vehicle_reg_imageURL;
    }

    public void setCommercial_vehicle_reg_imageURL(String commercial_vehicle_reg_imageURL) {
        this.commercial_vehicle_reg_imageURL = commercial_vehicle_reg_imageURL;
    }

    public String getTlc_for_hire_vehicle_permit_imageURL() {
        return tlc_for_hire_vehicle_permit_imageURL;
    }

    public void setTlc_for_hire_vehicle_permit_imageURL(String tlc_for_hire_vehicle_permit_imageURL) {
        this.tlc_for_hire_vehicle_permit_imageURL = tlc_for_hire_vehicle_permit_imageURL;
    }

    public String getInsurance_cert_imageURL() {
        return insurance_cert_imageURL;
    }

    public void setInsurance_cert_imageURL(String insurance_cert_imageURL) {
        this.insurance_cert_imageURL = insurance_cert_imageURL;
    }

    public String getAddress_city() {
        return address_city;
    }

    public void setAddress_city(String address_city) {
        this.address_city = address_city;
    }

    public String getAddress_state() {
        return address_state;
    }

    public void setAddress_state(String address_state) {
        this.address_state = address_state;
    }

    public String getAddress_zip() {
        return address_zip;
    }

    public void setAddress_zip(String address_zip) {
        this.address_zip = address_zip;
    }

    public String getInsurance_company() {
        return insurance_company;
    }

    public void setInsurance_company(String insurance_company) {
        this.insurance_company = insurance_company;
    }

    /**
     * getCompanies returns the stored list itself, so a caller that edits it changes this Driver
     * too.
     */
    public ArrayList<String> companies;
    /**
     * created_at has no getter or setter and is reached only as a public field. As a boxed Long it
     * can be null on a new Driver, but the Parcel constructor always boxes a primitive readLong
     * result into it.
     */
    public Long created_at;

    public ArrayList<String> getCompanies() {
        return companies;
    }

    public void setCompanies(ArrayList<String> companies) {
        this.companies = companies;
    }


    /**
     * Both are boxed Longs, so null marks a missing value on a new object. The Parcel constructor
     * always fills them from readLong, so they are never null after unparceling.
     */
    public Long last_updated_time;
    public Long profile_status_code;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }


    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCar_category() {
        return car_category;
    }

    public void setCar_category(String car_category) {
        this.car_category = car_category;
    }

    public String getCar_color() {
        return car_color;
    }

    public void setCar_color(String car_color) {
        this.car_color = car_color;
    }

    public String getCar_company() {
        return car_company;
    }

    public void setCar_company(String car_company) {
        this.car_company = car_company;
    }

    public String getCar_model() {
        return car_model;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public String getCar_reg_number() {
        return car_reg_number;
    }

    public void setCar_reg_number(String car_reg_number) {
        this.car_reg_number = car_reg_number;
    }

    public String getCar_registration_imageURL() {
        return car_registration_imageURL;
    }

    public void setCar_registration_imageURL(String car_registration_imageURL) {
        this.car_registration_imageURL = car_registration_imageURL;
    }

    public String getCar_year() {
        return car_year;
    }

    public void setCar_year(String car_year) {
        this.car_year = car_year;
    }

    public String getCompany_type() {
        return company_type;
    }

    public void setCompany_type(String company_type) {
        this.company_type = company_type;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public String getDriver_LIC_imageURL() {
        return driver_LIC_imageURL;
    }

    public void setDriver_LIC_imageURL(String driver_LIC_imageURL) {
        this.driver_LIC_imageURL = driver_LIC_imageURL;
    }

    public String getDriver_license_number() {
        return driver_license_number;
    }

    public void setDriver_license_number(String driver_license_number) {
        this.driver_license_number = driver_license_number;
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHack_LIC_imageURL() {
        return hack_LIC_imageURL;
    }

    public void setHack_LIC_imageURL(String hack_LIC_imageURL) {
        this.hack_LIC_imageURL = hack_LIC_imageURL;
    }

    /**
     * Returns the stored list, not a copy. setLanguages keeps the caller's list, so later edits on
     * either side are shared.
     */
    public ArrayList<String> getLanguages() {
        return languages;
    }

    public void setLanguages(ArrayList<String> languages) {
        this.languages = languages;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public Long getLast_updated_time() {
        return last_updated_time;
    }

    public void setLast_updated_time(Long last_updated_time) {
        this.last_updated_time = last_updated_time;
    }

    public String getLicense_plat_number() {
        return license_plat_number;
    }

    public void setLicense_plat_number(String license_plat_number) {
        this.license_plat_number = license_plat_number;
    }

    /**
     * vin_number is not read by the Parcel constructor, so it is null on a Driver rebuilt from a
     * Parcel.
     */
    public String getVin_number() {
        return vin_number;
    }

    public void setVin_number(String vin_number) {
        this.vin_number = vin_number;
    }



    public String getPolicy_number() {
        return policy_number;
    }

    public void setPolicy_number(String policy_number) {
        this.policy_number = policy_number;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public Long getProfile_status_code() {
        return profile_status_code;
    }

    public void setProfile_status_code(Long profile_status_code) {
        this.profile_status_code = profile_status_code;
    }

    public String getProfile_status_message() {
        return profile_status_message;
    }

    public void setProfile_status_message(String profile_status_message) {
        this.profile_status_message = profile_status_message;
    }

    public String getSsn() {
        return ssn;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTaxID() {
        return taxID;
    }

    public void setTaxID(String taxID) {
        this.taxID = taxID;
    }

    public String getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(String trip_id) {
        this.trip_id = trip_id;
    }

    public String getDriver_company_id() {
        return driver_company_id;
    }

    public void setDriver_company_id(String driver_company_id) {
        this.driver_company_id = driver_company_id;
    }

    /**
     * A primitive boolean, so it defaults to false and is never null. It travels through the
     * Parcel as one byte.
     */
    public boolean isActive;

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public String getLicenseState() {
        return licenseState;
    }

    public void setLicenseState(String licenseState) {
        this.licenseState = licenseState;
    }

    /**
     * Android looks up this static field by the name CREATOR when it unparcels a Driver.
     * createFromParcel delegates to the protected Driver(Parcel) constructor. newArray only
     * allocates an array of the requested size whose slots are all null.
     */
    public static final Parcelable.Creator<Driver> CREATOR = new Parcelable.Creator<Driver>() {
        @Override
        public Driver createFromParcel(Parcel source) {
            return new Driver(source);
        }

        @Override
        public Driver[] newArray(int size) {
            return new Driver[size];
        }
    };

    /**
     * Leaves every reference field null and isActive false. Callers fill the fields afterwards
     * through setters or direct assignment.
     */
    public Driver() {
    }

    /**
     * Returns 0 because none of the shown fields holds a file descriptor, so no special contents
     * flag is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Appends values one after another with no names or markers, and flags is not used. Reference
     * fields are written only when non-null, and isActive is always written last as one byte. The
     * Parcel constructor reads the same fields in this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: with id "a" and account_type "b", the Parcel begins with the string "a"
        // followed by "b", which the constructor reads into id and account_type.
        if (this.id != null) dest.writeString(this.id);
        if (this.account_type != null) dest.writeString(this.account_type);
        if (this.address != null) dest.writeString(this.address);
        if (this.address_city != null) dest.writeString(this.address_city);
        if (this.address_state != null) dest.writeString(this.address_state);
        if (this.address_zip != null) dest.writeString(this.address_zip);
        if (this.state != null) dest.writeString(this.state);
        if (this.car_category != null) dest.writeString(this.car_category);
        if (this.car_color != null) dest.writeString(this.car_color);
        if (this.car_company != null) dest.writeString(this.car_company);
        if (this.car_model != null) dest.writeString(this.car_model);
        if (this.car_reg_number != null) dest.writeString(this.car_reg_number);
        if (this.car_registration_imageURL != null)
            dest.writeString(this.car_registration_imageURL);
        // created_at sits between car_registration_imageURL and insurance_cert_imageURL, matching
        // the readLong at the same position in the constructor. The Long is unboxed only after the
        // null check on the same line.
        if (this.created_at != null) dest.writeLong(this.created_at);
        if (this.insurance_cert_imageURL != null)
            dest.writeString(this.insurance_cert_imageURL);
        if (this.car_year != null) dest.writeString(this.car_year);
        if (this.company_type != null) dest.writeString(this.company_type);
        if (this.date_of_birth != null) dest.writeString(this.date_of_birth);
        if (this.driver_LIC_imageURL != null) dest.writeString(this.driver_LIC_imageURL);
        if (this.tlc_vehicle_lic_imageURL != null)
            dest.writeString(this.tlc_vehicle_lic_imageURL);
        if (this.driver_license_number != null) dest.writeString(this.driver_license_number);
        if (this.email_id != null) dest.writeString(this.email_id);
        if (this.first_name != null) dest.writeString(this.first_name);
        if (this.gender != null) dest.writeString(this.gender);
        if (this.hack_LIC_imageURL != null) dest.writeString(this.hack_LIC_imageURL);
        // writeList stores the list's size and then each element with a type tag. The constructor
        // reads both lists back with readList in the same order: languages first, then companies.
        if (this.languages != null) dest.writeList(this.languages);
        if (this.companies != null) dest.writeList(this.companies);
        if (this.last_name != null) dest.writeString(this.last_name);
        // last_updated_time, and profile_status_code below, are unboxed to primitive longs only
        // after their null check.
        if (this.last_updated_time != null) dest.writeLong(this.last_updated_time);
        if (this.license_plat_number != null) dest.writeString(this.license_plat_number);
        if (this.licenseState != null) dest.writeString(this.licenseState);
        if (this.policy_number != null) dest.writeString(this.policy_number);
        if (this.profile_image_url != null) dest.writeString(this.profile_image_url);
        if (this.profile_status_code != null) dest.writeLong(this.profile_status_code);
        if (this.profile_status_message != null)
            dest.writeString(this.profile_status_message);
        if (this.insurance_company != null) dest.writeString(this.insurance_company);
        if (this.ssn != null) dest.writeString(this.ssn);
        if (this.taxID != null) dest.writeString(this.taxID);
        if (this.trip_id != null) dest.writeString(this.trip_id);
        if (this.device_id != null) dest.writeString(this.device_id);
        // driver_code is written after device_id and before phone, the same position as in the
        // constructor.
        if (this.driver_code != null) dest.writeString(this.driver_code);
        if (this.phone != null) dest.writeString(this.phone);
        if (this.role != null) dest.writeString(this.role);
        if (this.driver_company_id != null) dest.writeString(this.driver_company_id);
        // isActive is written as 1 when true and 0 when false.
        dest.writeByte((byte) (this.isActive ? 1 : 0));

    }

    /**
     * Rebuilds a Driver by reading each parceled field in the order writeToParcel writes them.
     * Outside code reaches it through CREATOR, and fields that are never written, such as
     * vin_number, keep their default null.
     */
    protected Driver(Parcel in) {
        this.id = in.readString();
        this.account_type = in.readString();
        this.address = in.readString();
        this.address_city = in.readString();
        this.address_state = in.readString();
        this.address_zip = in.readString();
        this.state = in.readString();
        this.car_category = in.readString();
        this.car_color = in.readString();
        this.car_company = in.readString();
        this.car_model = in.readString();
        this.car_reg_number = in.readString();
        this.car_registration_imageURL = in.readString();
        // readLong returns a primitive that is boxed into created_at, so this field holds a number
        // after unparceling.
        this.created_at = in.readLong();
        this.insurance_cert_imageURL = in.readString();
        this.car_year = in.readString();
        this.company_type = in.readString();
        this.date_of_birth = in.readString();
        this.driver_LIC_imageURL = in.readString();
        this.tlc_vehicle_lic_imageURL = in.readString();
        this.driver_license_number = in.readString();
        this.email_id = in.readString();
        this.first_name = in.readString();
        this.gender = in.readString();
        this.hack_LIC_imageURL = in.readString();
        // An empty list is created first because readList appends into an existing list rather
        // than returning one. String's class loader is passed for resolving element types.
        this.languages = new ArrayList<String>();
        in.readList(this.languages, String.class.getClassLoader());
        // companies is read the same way, right after languages, mirroring the two writeList
        // calls.
        this.companies = new ArrayList<String>();
        in.readList(this.companies, String.class.getClassLoader());
        this.last_name = in.readString();
        this.last_updated_time = in.readLong();
        this.license_plat_number = in.readString();
        this.licenseState = in.readString();
        this.policy_number = in.readString();
        this.profile_image_url = in.readString();
        this.profile_status_code = in.readLong();
        this.profile_status_message = in.readString();
        this.insurance_company = in.readString();
        this.ssn = in.readString();
        this.taxID = in.readString();
        this.trip_id = in.readString();
        this.device_id = in.readString();
        this.driver_code = in.readString();
        this.phone = in.readString();
        this.role = in.readString();
        this.driver_company_id = in.readString();
        // Any nonzero byte gives true. Example: the byte 1 written for true reads back as true,
        // and 0 reads back as false.
        this.isActive = in.readByte() != 0;

    }
}
