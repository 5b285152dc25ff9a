#!/usr/bin/env bash
# Starts the app as its users see it. Robolectric stands in for the TV box: this builds the app, starts the
# stand-in back end (stubs/server) on a free loopback port and runs AppStartTest#startsAsAUserSeesIt, which
# launches the manifest's launcher activity and then each activity the app starts, printing every screen.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest='AppStartTest#startsAsAUserSeesIt' -Dsurefire.failIfNoSpecifiedTests=false
