package com.rensalia.sdofflinecard.Bean;

/**
 * Posted over EventBus whenever a screen adds or deletes stored pictures.
 */
public class ChangDrawBean {
}
