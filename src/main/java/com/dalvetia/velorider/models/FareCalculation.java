/*
 * Carries the cost parts of a fare as nullable Doubles that Gson fills from, or writes to, the
 * JSON keys named in each @SerializedName. The class does no arithmetic itself, so any total is
 * worked out elsewhere.
 */
package com.dalvetia.velorider.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FareCalculation {
    @Expose
    @SerializedName("blackCarFundCost")
    private Double blackCarFundCost;
    @Expose
    @SerializedName("distanceCost")
    private Double distanceCost;
    @Expose
    @SerializedName("durationCost")
    private Double durationCost;
    @Expose
    @SerializedName("taxesCost")
    private Double taxesCost;
    @Expose
    @SerializedName("tipAmount")
    private Double tipAmount;
    @Expose
    @SerializedName("tollAmount")
    private Double tollAmount;

    /**
     * Each getter returns null when the value was never set or was absent from the JSON, so
     * callers must check before unboxing or adding.
     */
    public Double getBlackCarFundCost() {
        return blackCarFundCost;
    }

    public void setBlackCarFundCost(Double blackCarFundCost) {
        this.blackCarFundCost = blackCarFundCost;
    }

    public Double getDistanceCost() {
        return distanceCost;
    }

    public void setDistanceCost(Double distanceCost) {
        this.distanceCost = distanceCost;
    }

    public Double getDurationCost() {
        return durationCost;
    }

    public void setDurationCost(Double durationCost) {
        this.durationCost = durationCost;
    }

    public Double getTaxesCost() {
        return taxesCost;
    }

    public void setTaxesCost(Double taxesCost) {
        this.taxesCost = taxesCost;
    }

    public Double getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(Double tipAmount) {
        this.tipAmount = tipAmount;
    }

    public Double getTollAmount() {
        return tollAmount;
    }

    public void setTollAmount(Double tollAmount) {
        this.tollAmount = tollAmount;
    }
}
