/*
 * Holds one flash-sale item as private fields, plus two nested records reached through
 * getEditorcomment and getOrigin. All three classes extend BaseBean, so the whole object graph is
 * Serializable. The nested classes are static, so they can be created without an enclosing
 * FlashSales. Every scalar field, including id, price and the timing fields, is a String, so no
 * number or time is parsed or checked here.
 */
package com.velveria.android.entity;

public class FlashSales extends BaseBean
{

    private String desc;
    private String display_pic;
    /**
     * Null until setEditorcomment runs; the getter returns whatever reference was stored, so
     * callers reading its name or avatar must check for null first.
     */
    private EditorcommentEntity editorcomment;
    private String ename;
    private String etype;
    /**
     * expired is a String here, while Coupon keeps expired as an int, so shared code cannot treat
     * the two fields alike.
     */
    private String expired;
    /**
     * flash_sales_at, flash_sales_status and flash_sales_time are separate Strings; nothing here
     * keeps them consistent with each other or with expired, so whoever sets one must update the
     * others.
     */
    private String flash_sales_at;
    private String flash_sales_status;
    private String flash_sales_time;
    private String highlight;
    private String id;
    private OriginEntity origin;
    /**
     * price and primitive_price are both text, so a saving must be computed by parsing both: "100"
     * and "79" give 21. Compared as Strings, "79" and "79.00" are unequal even though they hold
     * the same amount.
     */
    private String price;
    private String primitive_price;

    public String getDesc()
    {
        return desc;
    }

    public String getDisplay_pic()
    {
        return display_pic;
    }

    public EditorcommentEntity getEditorcomment()
    {
        return editorcomment;
    }

    public String getEname()
    {
        return ename;
    }

    public String getEtype()
    {
        return etype;
    }

    public String getExpired()
    {
        return expired;
    }

    public String getFlash_sales_at()
    {
        return flash_sales_at;
    }

    public String getFlash_sales_status()
    {
        return flash_sales_status;
    }

    public String getFlash_sales_time()
    {
        return flash_sales_time;
    }

    public String getHighlight()
    {
        return highlight;
    }

    public String getId()
    {
        return id;
    }

    public OriginEntity getOrigin()
    {
        return origin;
    }

    public String getPrice()
    {
        return price;
    }

    public String getPrimitive_price()
    {
        return primitive_price;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public void setDisplay_pic(String display_pic)
    {
        this.display_pic = display_pic;
    }

    public void setEditorcomment(EditorcommentEntity editorcomment)
    {
        this.editorcomment = editorcomment;
    }

    public void setEname(String ename)
    {
        this.ename = ename;
    }

    public void setEtype(String etype)
    {
        this.etype = etype;
    }

    public void setExpired(String expired)
    {
        this.expired = expired;
    }

    public void setFlash_sales_at(String flash_sales_at)
    {
        this.flash_sales_at = flash_sales_at;
    }

    public void setFlash_sales_status(String flash_sales_status)
    {
        this.flash_sales_status = flash_sales_status;
    }

    public void setFlash_sales_time(String flash_sales_time)
    {
        this.flash_sales_time = flash_sales_time;
    }

    public void setHighlight(String highlight)
    {
        this.highlight = highlight;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setOrigin(OriginEntity origin)
    {
        this.origin = origin;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public void setPrimitive_price(String primitive_price)
    {
        this.primitive_price = primitive_price;
    }

    /**
     * Being static, this class holds no hidden reference to a FlashSales, so serializing a comment
     * writes only its own three Strings and it can be built with new
     * FlashSales.EditorcommentEntity().
     */
    public static class EditorcommentEntity extends BaseBean
    {
        private String avatar;
        private String comments;
        private String name;

        public String getAvatar()
        {
            return avatar;
        }

        public String getComments()
        {
            return comments;
        }

        public String getName()
        {
            return name;
        }

        public void setAvatar(String avatar)
        {
            this.avatar = avatar;
        }

        public void setComments(String comments)
        {
            this.comments = comments;
        }

        public void setName(String name)
        {
            this.name = name;
        }
    }

    /**
     * Shares coupons_count, desc, en, logopic, oname, oversea and size_type with Brand but has no
     * type relation to it. Here id is a String and there is an extra from field, so values move
     * between the two only by copying field by field.
     */
    public static class OriginEntity extends BaseBean
    {

        private String coupons_count;
        private String desc;
        private String en;
        private String from;
        private String id;
        private String logopic;
        private String oname;
        private String oversea;
        private String size_type;

        public String getCoupons_count()
        {
            return coupons_count;
        }

        public String getDesc()
        {
            return desc;
        }

        public String getEn()
        {
            return en;
        }

        /**
         * from is returned exactly as set, with no check or conversion.
         */
        public String getFrom()
        {
            return from;
        }

        public String getId()
        {
            return id;
        }

        public String getLogopic()
        {
            return logopic;
        }

        public String getOname()
        {
            return oname;
        }

        public String getOversea()
        {
            return oversea;
        }

        public String getSize_type()
        {
            return size_type;
        }

        public void setCoupons_count(String coupons_count)
        {
            this.coupons_count = coupons_count;
        }

        public void setDesc(String desc)
        {
            this.desc = desc;
        }

        public void setEn(String en)
        {
            this.en = en;
        }

        public void setFrom(String from)
        {
            this.from = from;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        public void setLogopic(String logopic)
        {
            this.logopic = logopic;
        }

        public void setOname(String oname)
        {
            this.oname = oname;
        }

        public void setOversea(String oversea)
        {
            this.oversea = oversea;
        }

        public void setSize_type(String size_type)
        {
            this.size_type = size_type;
        }
    }
}
