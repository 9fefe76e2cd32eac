/*
 * Message record with public fields. Entity and Entitypicv2 are non-static inner classes, so each
 * one needs an enclosing Msg instance to be created, as in msg.new Entity().
 */
package com.velveria.android.entity;

import java.util.List;

public class Msg extends BaseBean
{
    public int id;
    public Entity entity;
    public boolean status;
    public String content;

    public class Entity extends BaseBean
    {
        public int id;
        public String ename;
        public String etype;
        public List<Entitypicv2> entitypicv2;
    }

    public class Entitypicv2 extends BaseBean
    {
        public int height;
        public int width;
        public String filename;
    }
}
