/*
 * Carries the client's login configuration: branding, API address, login mode, registration and
 * password links, and custom texts. Most fields start from StringDecoder defaults that remain when
 * the reply omits their key, while a few have no default and are null then. Several flags are
 * ints; isLoginExternal and isRegistered turn theirs into booleans through AppUtils.intToBoolean,
 * and the others are returned raw. The two isXxxUrlValid checks accept the registration and
 * password links only when they carry a required prefix.
 */
package app.model3;

import android.text.TextUtils;

import app.data.ServiceResponse;
import com.valtevel.woworker.utils.AppUtils;
import com.google.gson.annotations.SerializedName;
import strings.StringDecoder;

import java.io.Serializable;

public class LoginConfig extends ServiceResponse {
    public static final String DEFAULT_CONFIG = StringDecoder.decode(-565962184527293L);
	
    /**
     * Serializable holder for two forgot-password texts and two registration texts, each keeping
     * its own default when the reply omits it.
     */
    public static class CustomText implements Serializable {
        
    	@SerializedName("forgot_1")
        private String forgotFirst=StringDecoder.decode(-565313644465597L);
        
        @SerializedName("forgot_2")
        private String forgotSecond=StringDecoder.decode(-565317939432893L);
        
        @SerializedName("register_1")
        private String registerFirst=StringDecoder.decode(-565322234400189L);
        
        @SerializedName("register_2")
        private String registerSecond=StringDecoder.decode(-565326529367485L);

    	public String getForgotFirst() {
            return forgotFirst;
        }

        public String getForgotSecond() {
            return forgotSecond;
        }

        public String getRegisterFirst() {
            return registerFirst;
        }

        public String getRegisterSecond() {
            return registerSecond;
        }
    }
    /**
     * This and the other int flags below stay 0 when their key is absent.
     */
    @SerializedName("client_id")
	private int clientId=0;

    @SerializedName("name")
    private String name=StringDecoder.decode(-565790385835453L);

    @SerializedName("type_login")
    private int typeLogin=0;

    /**
     * The JSON key here is "logoResource" in camel case, unlike the snake_case keys around it.
     */
    @SerializedName("logoResource")
    private int logoResource=0;

    @SerializedName("logo")
    private String logo=StringDecoder.decode(-565794680802749L);

    @SerializedName("logo_bn")
    private String logoBn=StringDecoder.decode(-565798975770045L);

    @SerializedName("color")
    private String color=StringDecoder.decode(-565803270737341L);

    @SerializedName("second_color")
    private String secondColor=StringDecoder.decode(-565807565704637L);

    @SerializedName("third_color")
    private String thirdColor=StringDecoder.decode(-565811860671933L);

    @SerializedName("client_api")
    private String clientApi=StringDecoder.decode(-565816155639229L);

    @SerializedName("remember_password")
    private int rememberPassword=0;

    @SerializedName("registration_enabled")
    private int registrationEnabled=0;

    @SerializedName("registration_url")
    private String registrationUrl=StringDecoder.decode(-565824745573821L);

    @SerializedName("public_user")
    private int publicUser=0;

    @SerializedName("custom_text")
    private CustomText customText=new CustomText();

    @SerializedName("mode")
    private int mode=0;

    @SerializedName("mode_msg")
    private String modeMsg=StringDecoder.decode(-565829040541117L);

    private String loginUrl=StringDecoder.decode(-565833335508413L);

    @SerializedName("login_userinfo")
    private String loginUserinfo=StringDecoder.decode(-565837630475709L);

    @SerializedName("registered")
    private int registered=0;

    @SerializedName("login_external")
    private int loginExternal=0;

    @SerializedName("profile_image")
    private String profileImage=StringDecoder.decode(-565841925443005L);

    @SerializedName("identifier_placeholder")
    private String identifierPlaceholder=StringDecoder.decode(-565846220410301L);

    /**
     * domains, loginHost, loginRedirect and loginPlatformName have no default, so their getters
     * return null when the reply lacks them.
     */
    @SerializedName("domains")
    private String domains;

    @SerializedName("login_host")
    private String loginHost;

    @SerializedName("login_redirect")
    private String loginRedirect;

    @SerializedName("login_platform_name")
    private String loginPlatformName;

    public String getClientApi() {
        // TextUtils.isEmpty covers both null and "", so either case falls back to the
        // StringDecoder default.
        if(TextUtils.isEmpty(clientApi)){
            return StringDecoder.decode(-565910644919741L);
        }else{
            return clientApi;
        }
    }

    public String getModeMsg() {
        // Only null is replaced, and the replacement is stored; an empty mode_msg from the reply
        // is returned as it is.
        if(modeMsg==null) modeMsg=StringDecoder.decode(-565957889559997L);
        return modeMsg;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl=loginUrl;
    }

    public int getClientId() {
        return clientId;
    }

    public String getColor() {
        return color;
    }

    public CustomText getCustomText() {
        return customText;
    }

    public String getDomains() {
        return domains;
    }

    public String getIdentifierPlaceholder() {
        return identifierPlaceholder;
    }

    public String getLoginHost() {
        return loginHost;
    }

    public String getLoginPlatformName() {
        return loginPlatformName;
    }

    public String getLoginRedirect() {
        return loginRedirect;
    }

    public String getLoginUserinfo() {
        return loginUserinfo;
    }

    public String getLogo() {
        return logo;
    }

    public int getLogoResource() {
        return logoResource;
    }

    public int getMode() {
        return mode;
    }

    public String getPasswordUrl() {
        return passwordUrl;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public int getPublicUser() {
        return publicUser;
    }

    public String getRegistrationUrl() {
        return registrationUrl;
    }

    public int getRememberPassword() {
        return rememberPassword;
    }

    /**
     * This field is declared after the getter that reads it, but field initializers still run at
     * construction, so the placement has no effect.
     */
    @SerializedName("password_url")
    private String passwordUrl=StringDecoder.decode(-565820450606525L);

    public String getLoginUrl() {
        return loginUrl;
    }

    public int getTypeLogin() {
        return typeLogin;
    }

    public boolean isLoginExternal() {
        return AppUtils.intToBoolean(loginExternal);
    }

    public boolean isRegistered() {
        return AppUtils.intToBoolean(registered);
    }

    public int getRegistrationEnabled() {
        return registrationEnabled;
    }
    
    public boolean isPasswordUrlValid() { 
        // Valid only when non-empty and starting with the prefix from StringDecoder; a null URL
        // returns false before startsWith is reached.
        return !TextUtils.isEmpty(passwordUrl) && passwordUrl.startsWith(StringDecoder.decode(-565914939887037L));
    }

    public boolean isRegistrationUrlValid() {
        // Same check for the registration link, against its own prefix value.
        return !TextUtils.isEmpty(registrationUrl) && registrationUrl.startsWith(StringDecoder.decode(-565936414723517L));
    }
}
