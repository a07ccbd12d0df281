/*
 * Keeps login state and several code-to-label maps in one private SharedPreferences file, and
 * converts between stored codes and display labels. Each method reopens the file through the
 * application singleton, so the class holds no state of its own. The user is stored as fastjson
 * text. The teacher, student, course and skill maps are stored as raw JSON strings and parsed
 * again on every read. Course and skill codes travel as semicolon-separated key lists, which the
 * lookup methods turn into labels, lists or space-separated text, and back again.
 */
package com.selvirel.tenyear.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.BaseApplication;
import com.selvirel.tenyear.entity.User;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class SPUtil {
    final static String USER_SP = "user_sp";
    /**
     * The file is opened from the application instance rather than from a caller's context, which
     * is why none of the static methods needs a Context argument.
     */
    public static SharedPreferences getUserSp() {
        return BaseApplication.getInstance().getSharedPreferences(USER_SP, Context.MODE_PRIVATE);
    }
    public static boolean hasSplash() {
        return getUserSp().getBoolean("splash", false);
    }
    public static void setSplash(boolean splash) {
        getUserSp().edit().putBoolean("splash",splash).apply();
    }
    public static void setToken(String token){
        getUserSp().edit().putString("token", token).apply();
    }
    public static String getToken(){
        return getUserSp().getString("token","");
    }
    public static User getLoginUser() {
        String user = getUserSp().getString("user", "");
        // When nothing is stored, or after clearLoginUser has run, this gives a fresh empty User
        // instead of null, so the logged-out case needs no null check.
        if(TextUtils.isEmpty(user)){
            return new User();
        }
        return JSON.parseObject(user, User.class);
    }
    public static int getLoginUserType() {
        User user = getLoginUser();
        // When nothing is stored, getLoginUser returns a new User and the type comes from that
        // object; the fallback 1 applies only if parsing yields null.
        return user != null ? user.getUserType() : 1;
    }

    public static void setLoginUser(BaseActivity context, User user, boolean sendCast) {
        SharedPreferences.Editor editor = getUserSp().edit();
        editor.putString("user", JSON.toJSONString(user));
        editor.apply();
        // apply() updates the in-memory preferences at once, so a receiver of the broadcast that
        // calls getLoginUser already sees the new user; false skips the notification.
        if(sendCast)
        context.sendBroadcast(new Intent("upodata_user"));
    }
    public static void setLoginUser(BaseActivity context, User user) {
        setLoginUser(context,user,true);
    }
    public static void clearLoginUser(){
        // Both entries are cleared in one editor, so user and token are wiped together; the splash
        // flag and the type maps stay as they are.
        SharedPreferences.Editor editor = getUserSp().edit();
        editor.putString("user", "");
        editor.putString("token","");
        editor.apply();

    }
    public static void setTeacherTypes(String object){
        SharedPreferences.Editor editor = getUserSp().edit();
        editor.putString("teacherTypes", object);
        editor.apply();
    }
    public static JSONObject getTeacherJO(){
        // Null when no map is stored; otherwise the stored text is read a second time and parsed
        // into a new object on each call.
        return TextUtils.isEmpty(getUserSp().getString("teacherTypes", ""))?null:JSON.parseObject(getUserSp().getString("teacherTypes",""));
    }

    public static String getTeacherTypesByKey(String key){
        JSONObject teacherType = getTeacherJO();
        // Gives the empty string when no map is stored, but a key that is missing from a stored
        // map gives null.
        return teacherType!=null?teacherType.getString(key):"";
    }
    public static CharSequence [] getTeacherTypesArray(){
        JSONObject teacher  = getTeacherJO();
        // A missing map is replaced by an empty object, so the result is a zero-length array
        // rather than null.
        Set<Map.Entry<String,Object>> allSet = (teacher!=null?teacher:new JSONObject()).entrySet();
        CharSequence[] chars = new CharSequence[allSet.size()];
        int i=0;
        for(Map.Entry<String,Object> entity: allSet){
            // Each value is cast to String, so the stored map must hold only string values; array
            // positions follow the same entry order that getTeacherTypeKey scans.
            chars[i++]=(String)entity.getValue();
        }
        return chars;
    }


    public static String getTeacherTypeKey(String value){
        JSONObject teacher  = getTeacherJO();
        Set<Map.Entry<String,Object>> allSet = (teacher!=null?teacher:new JSONObject()).entrySet();
        // Reverse lookup by linear scan: the first entry whose value equals the label wins, so
        // duplicate labels map to the earlier key; no match gives the empty string.
        for(Map.Entry<String,Object> entity: allSet){
            if(entity.getValue().equals(value)){
                return entity.getKey();
            }
        }
        return "";
    }

    public static void setStudentTypes(String object){
        SharedPreferences.Editor editor = getUserSp().edit();
        editor.putString("studentTypes", object);
        editor.apply();
    }
    public static JSONObject getStudentJO(){
        return TextUtils.isEmpty(getUserSp().getString("studentTypes", ""))?null:JSON.parseObject(getUserSp().getString("studentTypes",""));
    }
    public static CharSequence [] getStudentTypesArray(){
        JSONObject student  = getStudentJO();
        Set<Map.Entry<String,Object>> allSet = (student!=null?student:new JSONObject()).entrySet();
        CharSequence[] chars = new CharSequence[allSet.size()];
        int i=0;
        for(Map.Entry<String,Object> entity: allSet){
            chars[i++]=(String)entity.getValue();
        }
        return chars;
    }
    public static String getStudentTypeKey(String value){
        JSONObject student  = getStudentJO();
        Set<Map.Entry<String,Object>> allSet = (student!=null?student:new JSONObject()).entrySet();
        // The first matching entry wins; no match, or no stored map, gives the empty string.
        for(Map.Entry<String,Object> entity: allSet){
            if(entity.getValue().equals(value)){
                return entity.getKey();
            }
        }
        return "";
    }
    public static String getStudentTypesByKey(String key){
        JSONObject studentType = getStudentJO();
        return studentType!=null?studentType.getString(key):"";
    }

    public static void setCourseTypes(String object) {
        SharedPreferences.Editor editor = getUserSp().edit();
        editor.putString("CourseTypes", object);
        editor.apply();
    }
    public static JSONObject getCourseTypes() {
        // Parsed again on each call; callers treat a null result as no map stored.
        return JSON.parseObject(getUserSp().getString("CourseTypes", ""),JSONObject.class);
    }

    public static ArrayList<String> getCourseList(String courseString){
        ArrayList<String> courses = new ArrayList<>();
        if(!TextUtils.isEmpty(courseString)) {
            // String.split drops trailing empty strings, so text built by getCourseKeyString, such
            // as "2;5;", splits into ["2", "5"].
            String[] strings = courseString.split(";");
            JSONObject courseObject = getCourseTypes();
            if(courseObject !=null) {
                for (String key : strings) {
                    // Every key must exist in the map, because get returns null for an unknown key
                    // and toString then throws; with {"2":"Drums","5":"Guitar"}, "5;2" gives
                    // [Guitar, Drums], in input order.
                    courses.add(courseObject.get(key).toString());
                }
            }
        }
        return courses;
    }
    /**
     * Inverse of getCourseList: appends each key whose label is in courses, each followed by ";".
     * For example, [Violin] gives "3;". Key order follows the stored map, not the list. A null or
     * empty list gives "".
     */
    public static String getCourseKeyString(ArrayList<String> courses){
        StringBuilder builder = new StringBuilder("");
        if(courses!=null&&courses.size()>0) {
            JSONObject courseObject = getCourseTypes();
            if(courseObject !=null) {
                for (Map.Entry<String,Object> m :courseObject.entrySet()) {
                    // Matching compares the value's toString with each label, so a label must
                    // equal the stored text exactly.
                    if (courses.contains(m.getValue().toString()))
                        builder.append(m.getKey()).append(";");

                }
            }
        }
        return builder.toString();
    }

    public static ArrayList<String> getAllCoursesList(){
        ArrayList<String> courses = new ArrayList<>();
            JSONObject courseObject = getCourseTypes();
            if(courseObject !=null) {
                for (Map.Entry<String,Object> m :courseObject.entrySet()){
                    courses.add(m.getValue().toString());
                }
            }
        return courses;
    }
    public static String getCourseString(String courseString){
        StringBuilder builder = new StringBuilder("");
        if(!TextUtils.isEmpty(courseString)) {
            String[] strings = courseString.split(";");
            JSONObject courseObject = getCourseTypes();
            if(courseObject !=null) {
                for (String key : strings) {
                    // Unlike getCourseList, an unknown key does not throw; StringBuilder appends
                    // the text "null" instead. Each label is followed by a space, so "2;5" gives
                    // "Drums Guitar " with a trailing space.
                    builder.append(courseObject.get(key)).append(" ");
                }
            }
        }
        return builder.toString();
    }

    public static void setSkillTypes(String object) {
        SharedPreferences.Editor editor = getUserSp().edit();
        editor.putString("skillTypes", object);
        editor.apply();
    }
    public static JSONObject getSkillTypes() {
        return JSON.parseObject(getUserSp().getString("skillTypes", ""),JSONObject.class);
    }
    public static ArrayList<String> getAllSkillsList(){
        ArrayList<String> skills = new ArrayList<>();
            JSONObject skillObject = getSkillTypes();
            if(skillObject !=null) {
                for (Map.Entry<String,Object> m :skillObject.entrySet()){
                    skills.add(m.getValue().toString());
                }
            }
        return skills;
    }
    public static String getSkillString(String skillString){
        StringBuilder builder = new StringBuilder("");
        if(!TextUtils.isEmpty(skillString)) {
            String[] strings = skillString.split(";");
            JSONObject skillObject = getSkillTypes();
            if(skillObject !=null) {
                for (String key : strings) {
                    // An unknown skill key is appended as "null", and the result ends with a
                    // space.
                    builder.append(skillObject.get(key)).append(" ");
                }
            }
        }
        return builder.toString();
    }


    public static String getSkillKeyString(ArrayList<String> skills){
        StringBuilder builder = new StringBuilder("");
        if(skills!=null&&skills.size()>0) {
            JSONObject skillObject = getSkillTypes();
            if(skillObject !=null) {
                // Keys come out in the skill map's order, each followed by ";", so getSkillList
                // can split the result back cleanly.
                for (Map.Entry<String,Object> m :skillObject.entrySet()) {
                    if (skills.contains(m.getValue().toString()))
                        builder.append(m.getKey()).append(";");
                }
            }
        }
        return builder.toString();
    }

    public static ArrayList<String> getSkillList(String skillString){
        ArrayList<String> skills = new ArrayList<>();
        if(!TextUtils.isEmpty(skillString)) {
            String[] strings = skillString.split(";");
            JSONObject skillObject = getSkillTypes();
            if(skillObject !=null) {
                for (String key : strings) {
                    // Every key must be present in the skill map, or toString on the missing value
                    // throws.
                    skills.add(skillObject.get(key).toString());
                }
            }
        }
        return skills;
    }






}
