package com.vallaren.lexer;

import javax.swing.SwingUtilities;

import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

/**
 * Re-attaches a GridRowHeader to its panel's viewport once a component was added to the panel;
 * the rebind is deferred until the add has finished. Removals are ignored.
 */
final class ContainerWatcher implements ContainerListener, Runnable {
  private final GridRowHeader owner;

  ContainerWatcher( GridRowHeader owner ) {
    this.owner = owner;
  }

  public void componentAdded( ContainerEvent e ) {
    SwingUtilities.invokeLater( this );
  }

  public void componentRemoved( ContainerEvent e ) {
  }

  public void run() {
    GridRowHeader.refreshModel( owner );
  }
}
