#!/usr/bin/env bash
# The app's server replacement (a stand-in; sign-in and billing are not rebuilt): starts it on
# 127.0.0.1:PORT (default 8765) with Java's single-file launcher. org.json comes from the
# android-all jar that the Maven build resolves (run `mvn test-compile` once if it is missing),
# or from the jar named by $ANDROID_ALL_JAR.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
jar="${ANDROID_ALL_JAR:-$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar}"
[ -f "$jar" ] || { echo "android-all jar not found at $jar (run mvn test-compile, or set ANDROID_ALL_JAR)" >&2; exit 1; }
exec java -Dgalnorex.stubs.data="$here" -cp "$jar" "$here/src/stubs/GalnorexServer.java" "${1:-8765}"
