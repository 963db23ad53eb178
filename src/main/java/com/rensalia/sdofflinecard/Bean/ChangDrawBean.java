/*
 * Empty EventBus event posted after rows are added or deleted, so that lists reload.
 */
package com.rensalia.sdofflinecard.Bean;

public class ChangDrawBean {
}
