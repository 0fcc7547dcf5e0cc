#!/usr/bin/env bash
# The start command: builds if needed, starts the stand-in server on a free port of 127.0.0.1, runs the app
# under Robolectric (stubs/host/stubhost/HostLauncher) with the proxy pointed at it, then stops the server.
set -euo pipefail
cd "$(dirname "$0")/.."
if [ ! -f target/test-classes/stubhost/HostLauncher.class ] || [ ! -f target/test-classpath.txt ]; then
  mvn -B -q -DskipTests test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt
fi
CP="target/test-classes:target/classes:$(cat target/test-classpath.txt)"
java -cp "$CP" stubserver.StoreServer 0 > target/server.log 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null || true' EXIT
for _ in $(seq 1 100); do grep -q '^PORT ' target/server.log && break; sleep 0.1; done
PORT=$(grep '^PORT ' target/server.log | cut -d' ' -f2)
echo "Stand-in server on 127.0.0.1:$PORT"
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" -Drobolectric.usePreinstrumentedJars=false \
  -Djava.util.logging.config.file=/dev/null -cp "$CP" org.junit.runner.JUnitCore stubhost.HostLauncher
