package lyb.liyn.kanob;

import unnamed.BaseApplication;

/**
 * Application class; all behaviour comes from BaseApplication.
 */
public final class CrazyMegaWinMyApp extends BaseApplication {
}
