package com.valtevel.woworker.beans;

/** A frame that can decorate the profile picture. */
public class ProfileFrame {
}
