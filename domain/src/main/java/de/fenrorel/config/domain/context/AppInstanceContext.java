package de.fenrorel.config.domain.context;

/** The context of one running instance of a client project. */
public class AppInstanceContext extends ApplicationContext {

    private static final long serialVersionUID = 5052271431387325216L;
}
