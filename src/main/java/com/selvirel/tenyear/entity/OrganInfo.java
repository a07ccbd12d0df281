/*
 * Adds a public CompanyId to BaseInfo, readable directly or through its accessors.
 */
package com.selvirel.tenyear.entity;

public class OrganInfo extends BaseInfo {
    public int CompanyId;

    public int getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(int companyId) {
        CompanyId = companyId;
    }
}
