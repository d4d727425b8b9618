/*
 * Assigns each data-binding variable name a small integer id, from 0 for _all up to 11. The
 * InnerBrLookup table in DataBinderMapperImpl maps these same ids back to their names.
 */
package com.dalvetia.velorider;

public class BR {
  public static final int _all = 0;

  public static final int CompletedViewModel = 1;

  public static final int canceledRideViewModel = 2;

  public static final int carViewModel = 3;

  public static final int companyViewModel = 4;

  public static final int documentsViewModel = 5;

  public static final int insuranceViewModel = 6;

  public static final int profileViewModel = 7;

  public static final int rideLaterViewModel = 8;

  public static final int rideNowViewModel = 9;

  public static final int scheduledRidesViewModel = 10;

  public static final int viewModel = 11;
}
