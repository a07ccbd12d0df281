/*
 * Bundles the three constructor strings into public fields, taken in Mobile, VerifyCode, Password
 * order.
 */
package com.selvirel.tenyear.entity;

public class RegisterModel {
    public RegisterModel(String mobile,String verifyCode,String password){
        Mobile = mobile;
        VerifyCode = verifyCode;
        Password = password;
    }
    public String Mobile;
    public String VerifyCode;
    public String Password;
}
