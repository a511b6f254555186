/*
 * Plain holder for a flags byte and a manufacturer byte array.
 */
package com.norrinia.sdxpro.bluetoot.bean;

public class ParsedAd {
    public byte  flags;
    public byte[] manufacturer;
}
