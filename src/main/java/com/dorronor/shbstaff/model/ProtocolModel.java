/*
 * Immutable holder of the three agreement links, built by MyProtocolViewModel from a successful
 * get-protocol reply. The values are set once in the constructor and are only read back through
 * the getters.
 */
package com.dorronor.shbstaff.model;

/**
 * The three agreement page links.
 */
public class ProtocolModel {
    private final String privacy_protocol;
    private final String privacy_policy;
    private final String protocol;

    public ProtocolModel(String privacy_protocol, String privacy_policy, String protocol) {
        this.privacy_protocol = privacy_protocol;
        this.privacy_policy = privacy_policy;
        this.protocol = protocol;
    }

    public String getPrivacy_protocol() {
        return privacy_protocol;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public String getProtocol() {
        return protocol;
    }
}
