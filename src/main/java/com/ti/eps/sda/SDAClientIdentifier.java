package com.ti.eps.sda;

import java.awt.Image;

import javax.swing.Icon;

/**
 * Identifies the application that asks the SDA for a license: its id, name,
 * version, product id and the images its dialogs show.
 */
public class SDAClientIdentifier {

    private final String appId;
    private final String appName;
    private final String appVersion;
    private final int    productId;
    private final Icon   appImage;
    private final Image  appIcon;

    /**
     * Constructs a client identifier.
     *
     * @param appId Application id, used to look up the application title
     * @param appName Application name
     * @param appVersion Application version
     * @param productId Product id
     * @param appImage Image shown in the application's dialogs, may be null
     * @param appIcon Window icon of the application's dialogs, may be null
     */
    public SDAClientIdentifier(String appId, String appName, String appVersion, int productId,
                               Icon appImage, Image appIcon) {
        // The arguments are stored as given and not checked. A null appId turns the wizard's title
        // key into "app.null.title".
        this.appId = appId;
        this.appName = appName;
        this.appVersion = appVersion;
        this.productId = productId;
        this.appImage = appImage;
        this.appIcon = appIcon;
    }

    /**
     * @return Application id
     */
    public String getAppId() {
        return appId;
    }

    /**
     * @return Product id
     */
    public int getProductId() {
        return productId;
    }
}
