package com.dorronor.shbstaff.model;

/**
 * Voice part of an order reply; no member is read.
 */
public class VoiceInfo {
}
