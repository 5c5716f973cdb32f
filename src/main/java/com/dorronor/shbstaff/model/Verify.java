package com.dorronor.shbstaff.model;

import java.io.Serializable;

/**
 * Identity check of the account: verify "3" not applied, "0" pending, "1" verified, "2" rejected.
 */
public class Verify implements Serializable {
    public String verify;
    public String id_name;
    public String id_number;
    public String id_photo;
}
