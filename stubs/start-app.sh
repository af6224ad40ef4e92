#!/usr/bin/env bash
# The program's start: the local servers, then the app under Robolectric (its host) from its launcher intent.
# What the screen shows is written to target/start/screen.txt and target/start/screen.png.
set -e
cd "$(dirname "$0")/.."
up=$(bash stubs/servers.sh start)
echo "$up"
echo "$up" | grep -q "already running" || trap 'bash stubs/servers.sh stop' EXIT
mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
