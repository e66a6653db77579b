/*
 * Holds one record of a logs list as text fields plus one boolean flag, reached through getter and
 * setter pairs with no other logic. Nothing is checked or converted: values that look numeric or
 * like dates, such as count, fobSum and billDate, stay Strings, and callers parse them if needed.
 * The class is Serializable with no declared serialVersionUID, so the runtime derives one from the
 * class shape; adding, removing or retyping a field then makes previously serialized instances
 * fail to load.
 */
package com.melsato.pmb.response;

import java.io.Serializable;

public class PbeLogsList implements Serializable {

    /**
     * These fields have no access modifier, so classes in this package can read and write them
     * directly without the setters. String fields start as null and statusExp as false until
     * something sets them.
     */
    String name;
    boolean statusExp;
    String count,filedDate,bill,billDate;
    String _id,fobSum,leoDate,status,filed,ieCode,chaLicenseNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isStatusExp() {
        return statusExp;
    }

    public void setStatusExp(boolean statusExp) {
        this.statusExp = statusExp;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getFobSum() {
        return fobSum;
    }

    public void setFobSum(String fobSum) {
        this.fobSum = fobSum;
    }

    public String getLeoDate() {
        return leoDate;
    }

    public void setLeoDate(String leoDate) {
        this.leoDate = leoDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFiled() {
        return filed;
    }

    public void setFiled(String filed) {
        this.filed = filed;
    }

    public String getIeCode() {
        return ieCode;
    }

    public void setIeCode(String ieCode) {
        this.ieCode = ieCode;
    }

    public String getChaLicenseNo() {
        return chaLicenseNo;
    }

    public void setChaLicenseNo(String chaLicenseNo) {
        this.chaLicenseNo = chaLicenseNo;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getFiledDate() {
        return filedDate;
    }

    public void setFiledDate(String filedDate) {
        this.filedDate = filedDate;
    }

    public String getBill() {
        return bill;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }
}
