/*
 * Write-only profile form for upload: every field has a setter and none has a getter, so the
 * values can only be read back by reflection.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 交友房上传的用户资料
 */
public class MultiUploadUserInfoBean {

    /**
     * postData sits beside the profile fields as one more String; the class neither derives it
     * from them nor checks it against them.
     */
    private String postData;
    private String alias;
    private String birthday;
    private String area;
    private String city;
    private String declaration;
    private String education;
    /**
     * Height and income are kept as Strings, so no unit or range is checked here; any text, an
     * empty one included, is stored as given.
     */
    private String height;
    private String income;
    private String logiuid;
    private String marriage;
    private String work;
    private String sex;

    public void setPostData(String postData) {
        this.postData = postData;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setLogiuid(String logiuid) {
        this.logiuid = logiuid;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
