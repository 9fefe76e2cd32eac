/*
 * Holds one order of the "my orders" list as parsed, read only through getters. type picks the
 * cart order, whose items are in carts, or the group buy, shown by ename and display_pic. The
 * shipment's histories feed a tracking list, and order_progresses lists the steps reached by code.
 * Status checks compare the status texts for equality, so any change in wording on the server
 * breaks them.
 */
package com.velveria.android.entity;

import java.util.List;

/**
 * An order of the "my orders" list (a cart order when type is "Order", otherwise a group buy).
 * Field names are the JSON keys; id is a numeric text. status and payment_status are compared with
 * fixed texts ("未付款", "paid", ...).
 */
public class GroupBuyOrder extends BaseBean {

    /**
     * Because id is text, it must be parsed before any numeric use.
     */
    private String id;
    private String number;
    private String ename;
    /**
     * The final price comes as text, as in the other entities.
     */
    private String finalprice;
    private String type;
    private String status;
    private String payment_status;
    private Product.Entitypicv2 display_pic;
    private List<CartsEntity> carts;
    private ShipmentEntity shipment;
    private List<OrderProgressesEntity> order_progresses;

    /**
     * One item of the order. property is a JSON text of the chosen options:
     * {"name": {"desc": ...}, ...}.
     */
    public static class CartsEntity extends BaseBean {
        private String entity_pic;
        private String ename;
        private int quantity;
        private String parent_name;
        private String property;

        public String getEntity_pic() {
            return entity_pic;
        }

        public String getEname() {
            return ename;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getParent_name() {
            return parent_name;
        }

        public String getProperty() {
            return property;
        }
    }

    /**
     * The shipment's tracking entries (time, activity).
     */
    public static class ShipmentEntity extends BaseBean {
        private List<History> histories;

        public List<History> getHistories() {
            return histories;
        }
    }

    /**
     * A step the order has reached; code names the step.
     */
    public static class OrderProgressesEntity extends BaseBean {
        /**
         * The steps reached are known only by their code texts.
         */
        private String code;

        public String getCode() {
            return code;
        }
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getEname() {
        return ename;
    }

    public String getFinalprice() {
        return finalprice;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public Product.Entitypicv2 getDisplay_pic() {
        return display_pic;
    }

    public List<CartsEntity> getCarts() {
        return carts;
    }

    public ShipmentEntity getShipment() {
        return shipment;
    }

    public List<OrderProgressesEntity> getOrder_progresses() {
        return order_progresses;
    }
}
