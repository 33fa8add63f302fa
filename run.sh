#!/usr/bin/env bash
# Starts the rates stand-in (stubs/RatesServer.java) on loopback and opens the MIDlet in
# MicroEmulator's phone window, its http://rates.example requests sent to the stand-in through the
# JVM proxy settings. The stand-in stops when the window closes.
#   ./run.sh           the stand-in accepts the version this build sends
#   ./run.sh VERSION   the stand-in accepts VERSION instead, so the app is told it is old
#   ./run.sh off       no stand-in: the version check fails
set -euo pipefail
cd "$(dirname "$0")"
port=${RATES_PORT:-18080}
mvn -q -B package -DskipTests dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=provided
if [ "${1:-}" != off ]; then
    java stubs/RatesServer.java "$port" "$@" &
    stub=$!
    trap 'kill $stub' EXIT
    # wait until the stand-in listens, so the first version check finds it
    for _ in $(seq 100); do
        (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
        sleep 0.2
    done
fi
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" \
    -cp "$(cat target/classpath.txt):target/alleren-mobile-1.0.0.jar" org.microemu.app.Main com.alleren.mobile.Application
