/*
 * Carries a server-side override for one gift: an outer record with an id, a position, an act
 * string and a module string, plus a nested RewriteDTO that holds replacement gift attributes. A
 * caller takes the RewriteDTO from getRewrite and passes an existing Gift to convert. convert
 * copies onto that Gift only the attributes that look set and leaves every other Gift field
 * untouched. Whether a value is set depends on its type: strings must not be TextUtils-empty, the
 * ints and the long must differ from 0 or a -1000 marker, and the boolean must be true. convert
 * never reads the outer fields, which are plain accessors.
 */
package cn.v6.garnetro.v6library.bean;

import android.text.TextUtils;

public class GiftAttributeRewriteBean {


    private String id;
    /**
     * Null until setRewrite or a deserializer fills it, and getRewrite returns it as stored, so
     * callers must check it before calling convert.
     */
    private RewriteDTO rewrite;
    /**
     * Defaults to 0 when never assigned.
     */
    private int showPosition = 0;
    /**
     * Defaults to "show", so an instance built without an act value still reports one; setAct can
     * replace it with anything, null included.
     */
    private String act = "show";
    /**
     * Starts as an empty string rather than null, so getModule returns "" until it is assigned;
     * toString leaves this field out.
     */
    private String module = "";


    /**
     * Debug text built from id, rewrite (through RewriteDTO.toString, or "null" when unset),
     * showPosition and act.
     */
    @Override
    public String toString() {
        return "GiftAttributeRewriteBean{" +
                "id='" + id + '\'' +
                ", rewrite=" + rewrite +
                ", showPosition=" + showPosition +
                ", act='" + act + '\'' +
                '}';
    }

    public String getAct() {
        return act;
    }

    public String getId() {
        return id;
    }

    public String getModule() {
        return module;
    }

    public RewriteDTO getRewrite() {
        return rewrite;
    }

    public int getShowPosition() {
        return showPosition;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setRewrite(RewriteDTO rewrite) {
        this.rewrite = rewrite;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
    }


    /**
     * Replacement attributes for a Gift, stored raw; convert decides which ones count as present.
     * Absence is marked by -1000 for numGiftType, rank and level, by 0 for displayType and second,
     * by false for isProp, and by null or empty for the strings.
     */
    public static class RewriteDTO {

        private String cid;
        private String isPopH5;
        private String h5Url;
        private int displayType;
        private String id;
        private String animType;
        private String price;
        private String title;
        private String type;
        private String uids;
        /**
         * Defaults to "0", which is non-empty, so convert writes "0" into the gift's msgflag even
         * when no value arrived; only a null or empty value skips the copy. msgnum below follows
         * the same rule.
         */
        private String msgflag = "0";
        private String msgnum = "0";
        private String intro;
        private String introurl;
        private String giftcoin6rank;
        private String introtype;
        private String introh5;
        private boolean isProp;
        /**
         * -1000 marks "not provided"; convert tests against this marker, so a real value of -1000
         * can never be applied.
         */
        private int numGiftType = -1000;
        private String sort;
        private String isLock;
        private String gtype;
        /**
         * 0 means unset for convert; negative values still count as present.
         */
        private long second;
        private String sendBtnText;
        private String discount;
        private String anipic;
        private String anigift;
        private String anigiftmd5;
        private String mobilenewpath;
        private String openflag;
        private String mobilenewpathmd5;
        private String lottieJsonPath;
        private String lottieImagesPath;
        private String svgaPath;
        private String giftUrl;
        /**
         * Both start at the -1000 marker; convert reads neither rank nor level, so they are
         * reached only through getRank and getLevel.
         */
        private int rank = -1000;
        private int level = -1000;

        /**
         * Overlays the present fields onto gift in place and returns nothing; a field judged
         * absent keeps whatever value the gift already had. gift must be non-null: otherwise the
         * first setter reached throws, the catch below swallows the exception and nothing is
         * applied.
         */
        public void convert(Gift gift){
            // A single try covers every copy, so an exception from any Gift setter stops the
            // remaining copies but keeps those already made; for example, if setPrice throws,
            // h5Url through animType stay applied and title onward are lost.
            try {
                // With a null gift the exception comes from this call when h5Url is non-empty;
                // otherwise it comes from the first later field that is present.
                if (!TextUtils.isEmpty(h5Url)){
                    gift.setH5Url(h5Url);
                }
                // displayType 0 counts as unset, so this path cannot reset a gift's display type
                // to 0.
                if (displayType!=0){
                    gift.setDisplayType(displayType);
                }
                if (!TextUtils.isEmpty(cid)){
                    // cid is already a non-empty String here, so prefixing "" yields the same
                    // text; isPopH5 below is handled the same way.
                    gift.setCid(""+cid);
                }
                if (!TextUtils.isEmpty(isPopH5)){
                    gift.setIsPopH5(""+isPopH5);
                }
                // Example: numGiftType 5 is copied, while the untouched default -1000 is skipped.
                if (numGiftType!=-1000){
                    gift.setNumGiftType(numGiftType);
                }
                // Only true is copied; false never clears a prop flag already set on the gift.
                if (isProp)
                    gift.setProp(true);
                if (!TextUtils.isEmpty(isLock)){
                    gift.setIsLock(isLock);
                }
                if (!TextUtils.isEmpty(animType)){
                    gift.setAnimType(animType);
                }
                if (!TextUtils.isEmpty(price)){
                    gift.setPrice(price);
                }
                if (!TextUtils.isEmpty(title)){
                    gift.setTitle(title);
                }
                if (!TextUtils.isEmpty(type)){
                    gift.setType(type);
                }
                if (!TextUtils.isEmpty(uids)){
                    gift.setUids(uids);
                }
                if (!TextUtils.isEmpty(intro)){
                    gift.setIntro(intro);
                }
                if (!TextUtils.isEmpty(introurl)){
                    gift.setIntrourl(introurl);
                }
                if (!TextUtils.isEmpty(giftcoin6rank)){
                    gift.setGiftCoin6rank(giftcoin6rank);
                }
                if (!TextUtils.isEmpty(introtype)){
                    gift.setIntrotype(introtype);
                }
                if (!TextUtils.isEmpty(introh5)){
                    gift.setIntroh5(introh5);
                }
                if (!TextUtils.isEmpty(msgflag)){
                    gift.setMsgflag(msgflag);
                }
                if (!TextUtils.isEmpty(msgnum)){
                    gift.setMsgnum(msgnum);
                }
                if (!TextUtils.isEmpty(gtype)){
                    gift.setGtype(gtype);
                }
                if (!TextUtils.isEmpty(anipic)){
                    gift.setAnipic(anipic);
                }
                if (!TextUtils.isEmpty(anigift)){
                    gift.setAnigift(anigift);
                }
                if (!TextUtils.isEmpty(anigiftmd5)){
                    gift.setAnigiftmd5(anigiftmd5);
                }
                if (!TextUtils.isEmpty(mobilenewpath)){
                    gift.setMobilenewpath(mobilenewpath);
                }
                if (!TextUtils.isEmpty(mobilenewpathmd5)){
                    gift.setMobilenewpathmd5(mobilenewpathmd5);
                }
                if (!TextUtils.isEmpty(lottieJsonPath)){
                    gift.setLottieJsonPath(lottieJsonPath);
                }
                if (!TextUtils.isEmpty(lottieImagesPath)){
                    gift.setLottieImagesPath(lottieImagesPath);
                }
                if (!TextUtils.isEmpty(svgaPath)){
                    gift.setSvgaPath(svgaPath);
                }
                if (!TextUtils.isEmpty(sort)){
                    gift.setSort(sort);
                }
                if (!TextUtils.isEmpty(anipic)){
                    gift.setAnipic(anipic);
                }
                if (!TextUtils.isEmpty(discount)){
                    gift.setDiscount(discount);
                }
                // second is a long, and 0 is its only skipped value.
                if (second!=0){
                    gift.setSecond(second);
                }
                if (!TextUtils.isEmpty(openflag)){
                    gift.setOpenflag(openflag);
                }
                if (!TextUtils.isEmpty(discount)){
                    gift.setDiscount(discount);
                }

                if (!TextUtils.isEmpty(sendBtnText)){
                    gift.setSendBtnText(sendBtnText);
                }

                if (!TextUtils.isEmpty(giftUrl)){
                    gift.setGiftUrl(giftUrl);
                }

            } catch (Exception e) {
                // Failures are only printed, so the caller gets no signal that the gift may be
                // partly updated.
                e.printStackTrace();
            }
        }

        /**
         * Logging text for most fields; cid and isPopH5 print without quotes, a null string prints
         * as 'null', and isLock and sendBtnText are not included.
         */
        @Override
        public String toString() {
            return "RewriteDTO{" +
                    "cid=" + cid +
                    ", isPopH5=" + isPopH5 +
                    ", h5Url='" + h5Url + '\'' +
                    ", displayType=" + displayType +
                    ", id='" + id + '\'' +
                    ", animType='" + animType + '\'' +
                    ", price='" + price + '\'' +
                    ", title='" + title + '\'' +
                    ", type='" + type + '\'' +
                    ", uids='" + uids + '\'' +
                    ", intro='" + intro + '\'' +
                    ", introurl='" + introurl + '\'' +
                    ", giftcoin6rank='" + giftcoin6rank + '\'' +
                    ", introtype='" + introtype + '\'' +
                    ", introh5='" + introh5 + '\'' +
                    ", msgflag='" + msgflag + '\'' +
                    ", msgnum='" + msgnum + '\'' +
                    ", gtype='" + gtype + '\'' +
                    ", anipic='" + anipic + '\'' +
                    ", anigift='" + anigift + '\'' +
                    ", anigiftmd5='" + anigiftmd5 + '\'' +
                    ", mobilenewpath='" + mobilenewpath + '\'' +
                    ", mobilenewpathmd5='" + mobilenewpathmd5 + '\'' +
                    ", lottieJsonPath='" + lottieJsonPath + '\'' +
                    ", lottieImagesPath='" + lottieImagesPath + '\'' +
                    ", svgaPath='" + svgaPath + '\'' +
                    ", numGiftType=" + numGiftType +
                    ", isProp=" + isProp +
                    ", sort='" + sort + '\'' +
                    ", discount='" + discount + '\'' +
                    ", second=" + second +
                    ", openflag='" + openflag + '\'' +
                    ", giftUrl='" + giftUrl + '\'' +
                    ", rank=" + rank +
                    ", level=" + level +
                    '}';
        }

        public String getAnigift() {
            return anigift;
        }

        public String getAnigiftmd5() {
            return anigiftmd5;
        }

        public String getAnimType() {
            return animType;
        }

        public String getAnipic() {
            return anipic;
        }

        public String getCid() {
            return cid;
        }

        public String getDiscount() {
            return discount;
        }

        public int getDisplayType() {
            return displayType;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public String getGiftcoin6rank() {
            return giftcoin6rank;
        }

        public String getGtype() {
            return gtype;
        }

        public String getH5Url() {
            return h5Url;
        }

        public String getId() {
            return id;
        }

        public String getIntro() {
            return intro;
        }

        public String getIntroh5() {
            return introh5;
        }

        public String getIntrotype() {
            return introtype;
        }

        public String getIntrourl() {
            return introurl;
        }

        public String getIsLock() {
            return isLock;
        }

        public String getIsPopH5() {
            return isPopH5;
        }

        public int getLevel() {
            return level;
        }

        public String getLottieImagesPath() {
            return lottieImagesPath;
        }

        public String getLottieJsonPath() {
            return lottieJsonPath;
        }

        public String getMobilenewpath() {
            return mobilenewpath;
        }

        public String getMobilenewpathmd5() {
            return mobilenewpathmd5;
        }

        public String getMsgflag() {
            return msgflag;
        }

        public String getMsgnum() {
            return msgnum;
        }

        public int getNumGiftType() {
            return numGiftType;
        }

        public String getOpenflag() {
            return openflag;
        }

        public String getPrice() {
            return price;
        }

        public int getRank() {
            return rank;
        }

        public long getSecond() {
            return second;
        }

        public String getSendBtnText() {
            return sendBtnText;
        }

        public String getSort() {
            return sort;
        }

        public String getSvgaPath() {
            return svgaPath;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUids() {
            return uids;
        }

        public boolean isProp() {
            return isProp;
        }

        public void setAnigift(String anigift) {
            this.anigift = anigift;
        }

        public void setAnigiftmd5(String anigiftmd5) {
            this.anigiftmd5 = anigiftmd5;
        }

        public void setAnimType(String animType) {
            this.animType = animType;
        }

        public void setAnipic(String anipic) {
            this.anipic = anipic;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setDisplayType(int displayType) {
            this.displayType = displayType;
        }

        public void setGiftUrl(String giftUrl) {
            this.giftUrl = giftUrl;
        }

        public void setGiftcoin6rank(String giftcoin6rank) {
            this.giftcoin6rank = giftcoin6rank;
        }

        public void setGtype(String gtype) {
            this.gtype = gtype;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setIntroh5(String introh5) {
            this.introh5 = introh5;
        }

        public void setIntrotype(String introtype) {
            this.introtype = introtype;
        }

        public void setIntrourl(String introurl) {
            this.introurl = introurl;
        }

        public void setIsLock(String isLock) {
            this.isLock = isLock;
        }

        public void setIsPopH5(String isPopH5) {
            this.isPopH5 = isPopH5;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setLottieImagesPath(String lottieImagesPath) {
            this.lottieImagesPath = lottieImagesPath;
        }

        public void setLottieJsonPath(String lottieJsonPath) {
            this.lottieJsonPath = lottieJsonPath;
        }

        public void setMobilenewpath(String mobilenewpath) {
            this.mobilenewpath = mobilenewpath;
        }

        public void setMobilenewpathmd5(String mobilenewpathmd5) {
            this.mobilenewpathmd5 = mobilenewpathmd5;
        }

        public void setMsgflag(String msgflag) {
            this.msgflag = msgflag;
        }

        public void setMsgnum(String msgnum) {
            this.msgnum = msgnum;
        }

        public void setNumGiftType(int numGiftType) {
            this.numGiftType = numGiftType;
        }

        public void setOpenflag(String openflag) {
            this.openflag = openflag;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProp(boolean prop) {
            isProp = prop;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setSecond(long second) {
            this.second = second;
        }

        public void setSendBtnText(String sendBtnText) {
            this.sendBtnText = sendBtnText;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setSvgaPath(String svgaPath) {
            this.svgaPath = svgaPath;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUids(String uids) {
            this.uids = uids;
        }


    }
}
