/*
 * A JUnit class rule that installs a SecurityManager before the class's tests and removes it
 * afterwards. The manager allows every check except exit, which it records and refuses by
 * throwing.
 */
package com.zalvidor.main;

import org.junit.rules.ExternalResource;

import java.security.Permission;

/**
 * The host's part: Robolectric ends each test's app with onTerminate, whose exitApp calls
 * System.exit. While this class rule is in force, that exit is refused (exitApp swallows the
 * refusal) and its status kept, so the test JVM lives on.
 */
public class ExitGuard extends ExternalResource {

    /**
     * Holds the last refused status; a test clears it first to see only the next exit.
     */
    public static Integer exitStatus;

    @Override
    protected void before() {
        System.setSecurityManager(new SecurityManager() {
            // Left empty so that installing the manager blocks nothing else.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus = status;
                throw new SecurityException("System.exit(" + status + ") refused in tests");
            }
        });
    }

    @Override
    protected void after() {
        System.setSecurityManager(null);
    }
}
